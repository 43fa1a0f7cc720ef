package tv.accedo.elevate.domain.model

/**
 * The writing direction of a localization; the constant names match localization.LayoutDirection.
 */
enum class DirectionalityType { Ltr, Rtl }

/**
 * The direction named by a localization's "directionality" entry in upper case: "RTL" is right to
 * left, anything else left to right.
 */
fun getDirectionalityType(directionality: String): DirectionalityType =
    if (directionality == "RTL") DirectionalityType.Rtl else DirectionalityType.Ltr
