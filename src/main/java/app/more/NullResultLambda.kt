/*
 * Function object that ignores its argument and returns null for every input.
 */
package app.more

object NullResultLambda : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}
