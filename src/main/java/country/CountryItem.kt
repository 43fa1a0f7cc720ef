package country

/**
 * A row of the country-code picker: the country's name in the app's language, its calling code
 * with the plus sign and its two-letter code.
 */
data class CountryItem(
    val name: String,
    val code: String,
    val alphaCode: String,
)
