// Stand-in for the vendor cast SDK's connection state of the cast session.
package castmodel

/** Whether a cast session is connected. */
enum class CastConnectionState {
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
}
