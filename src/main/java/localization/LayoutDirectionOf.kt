package localization

/**
 * The layout direction of the given name (the configuration's direction), Ltr when none matches.
 */
fun layoutDirectionOf(name: String): LayoutDirection = LayoutDirection.fromName(name)
