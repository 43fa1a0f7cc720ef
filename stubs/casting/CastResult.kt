// Stand-in for the vendor cast SDK's result of handing media to a cast session.
package casting

/** Whether the cast session took the media. */
sealed class CastResult {
    /** The session plays the media. */
    object CastSuccess : CastResult()

    /** There is no connected session to play it. */
    object NoSession : CastResult()
}
