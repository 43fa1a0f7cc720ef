/*
 * Pairs a layout direction with a table of strings.
 */
package localization

data class Localization(
    val layoutDirection: LayoutDirection,
    val strings: Map<String, String>,
) {
    companion object {
        /**
         * Left-to-right with no strings, so every key lookup misses.
         */
        val Default = Localization(LayoutDirection.Ltr, emptyMap())
    }
}
