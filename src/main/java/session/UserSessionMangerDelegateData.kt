/*
 * Session metadata: app version, sentryID, interface language and region.
 */
package session

data class UserSessionMangerDelegateData(
    val appVersion: String,
    val sentryID: String,
    val interfaceLanguage: String,
    val region: String,
) {
    /**
     * Only interfaceLanguage is supplied here; it uses a fixed app version and empty sentryID and
     * region.
     */
    constructor(interfaceLanguage: String) : this(
        appVersion = "2.10.4",
        interfaceLanguage = interfaceLanguage,
        sentryID = "",
        region = ""
    )
}
