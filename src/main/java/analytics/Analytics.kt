/*
 * Declares the tracking calls that callers use. An implementation supplies only the five abstract
 * members, since the extra names forward to trackEvent or to the builder form of track.
 */
package analytics

import analytics.ScreenViewTrackLambda as ScreenTrackLambda

interface Analytics {
    fun trackEvent(name: String)
    fun track(setup: EventBuilder.() -> Unit)

    suspend fun setMuid(muid: String)
    fun trackScreen(setup: ScreenTrackLambda)

    // The other names callers use for tracking an event.
    fun track(name: String) = trackEvent(name)
    fun logEvent(name: String) = trackEvent(name)
    fun log(name: String) = trackEvent(name)
    fun record(setup: EventBuilder.() -> Unit) = track(setup)

    /**
     * Through LazyHolder, this setup runs only on the first get call. Later calls return the same
     * AnalyticsImpl and never run the setup they pass.
     */
    companion object DEFAULT : LazyHolder<Analytics, AnalyticsBuilder.() -> Unit>({ builder ->
        val analyticsBuilder = AnalyticsBuilder()
        builder.invoke(analyticsBuilder)
        AnalyticsImpl(analyticsBuilder.trackers, analyticsBuilder.defaultProperties)
    })
}
