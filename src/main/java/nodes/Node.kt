package nodes

/**
 * A node of a tree: its content and the elements that content holds.
 */
interface Node {
    fun content(): Node

    fun elements(): Any?
}
