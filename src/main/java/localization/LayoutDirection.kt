package localization

/**
 * The writing direction of the app's texts; the configuration's direction is turned into it by
 * name.
 */
enum class LayoutDirection {
    Ltr,
    Rtl;

    companion object {
        /** The direction of that name; a name that matches none gives Ltr. */
        fun fromName(name: String): LayoutDirection = entries.firstOrNull { it.name == name } ?: Ltr
    }
}
