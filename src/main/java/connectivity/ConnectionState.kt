package connectivity

/**
 * The network as the player weighs a failed load: ReadyState while a network is up (a live stream
 * is retried), LoadedState without one (the player goes idle).
 */
sealed class ConnectionState {
    object ReadyState : ConnectionState()
    object LoadedState : ConnectionState()
}
