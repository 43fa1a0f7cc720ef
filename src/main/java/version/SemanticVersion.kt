package version

/**
 * A version as major.minor.patch numbers, compared number by number; missing parts count as 0.
 */
data class SemanticVersion(val major: Int, val minor: Int, val patch: Int) : Comparable<SemanticVersion> {
    override fun compareTo(other: SemanticVersion): Int =
        compareValuesBy(this, other, SemanticVersion::major, SemanticVersion::minor, SemanticVersion::patch)

    companion object {
        /** Parses "2.1.0" or "2.1"; throws on a part that is not a number. */
        fun parse(version: String): SemanticVersion {
            val parts = version.trim().split(".").map { it.substringBefore('-').toInt() }
            return SemanticVersion(parts.getOrElse(0) { 0 }, parts.getOrElse(1) { 0 }, parts.getOrElse(2) { 0 })
        }
    }
}
