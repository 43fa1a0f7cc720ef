/*
 * Leaves the AnalyticsBuilder untouched, so the builder keeps its own defaults.
 */
package analytics

object EmptyBuilderLambda : (AnalyticsBuilder) -> Unit {
    override fun invoke(builder: AnalyticsBuilder) {
    }
}
