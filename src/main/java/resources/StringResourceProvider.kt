package resources

/**
 * Holds the texts of the current CMS localization.
 */
class StringResourceProvider {
    var strings: Map<String, String> = emptyMap()
        private set

    fun setStrings(strings: Map<String, String>) {
        this.strings = strings
    }
}
