// Stand-in for the vendor cast SDK's cast session state.
package castmodel

/** A cast session, when one exists: whether it is suspended or was disconnected. */
data class CastSessionState(val isSuspended: Boolean = false, val isDisconnected: Boolean = false)
