package analytics

import tracking.ScreenTrackLambda

interface Analytics {
    fun trackEvent(name: String)
    fun track(setup: EventBuilder.() -> Unit)

    suspend fun setMuid(muid: String)
    fun trackScreen(setup: ScreenTrackLambda)

    /**
     * Builds the shared instance on the first get; builders passed to later calls are ignored.
     */
    companion object DEFAULT : LazyHolder<Analytics, AnalyticsBuilder.() -> Unit>({ builder ->
        val analyticsBuilder = AnalyticsBuilder()
        builder.invoke(analyticsBuilder)
        AnalyticsImpl(analyticsBuilder.trackers, analyticsBuilder.defaultProperties)
    })
}
