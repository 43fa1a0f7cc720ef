// Stand-in for the NPAW (Youbora) video analytics session, which is not served by the registries:
// it keeps the user id that NpawSessionLoader gives it; nothing is sent anywhere.
package tracking

/** The video analytics session of the player: the user's muid it reports under. */
class SessionTracker {
    var muid: String = ""
}
