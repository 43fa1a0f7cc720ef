// Stand-in for the vendor cast SDK's progress of the cast media.
package castcontrols

/** How far the cast media has played, and its length, in ms. */
data class CastProgress(val progressMs: Long, val durationMs: Long = 0)
