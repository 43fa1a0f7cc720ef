/*
 * Sends each event to every backend in the list. Events come from an EventBuilder merged with the
 * default properties. Each tracker receives the event and then an onTracked call with a code: 2
 * for events and 4 for screens. Backends that report isEnabled are started once, when the instance
 * is constructed.
 */
package analytics

import analytics.ScreenViewTrackLambda as ScreenTrackLambda

class AnalyticsImpl(trackers: ArrayList<AnalyticsBackend>, private val defaultProperties: Map<String, String>?) :
    Analytics {
    val trackers: List<AnalyticsBackend>

    /**
     * The list order sets the order of the start calls and of every later dispatch.
     */
    init {
        this.trackers = trackers

        for (tracker in this.trackers) {
            if (tracker.isEnabled()) {
                tracker.start()
            }
        }
    }
    override fun trackEvent(name: String) {
        // build throws IllegalArgumentException when the name is empty, so an empty name reaches
        // no tracker.
        val event = EventBuilder(name).build(defaultProperties)
        for (tracker in trackers) {
            if (event.name.isNotEmpty()) {
                tracker.trackEvent(event)
                tracker.onTracked(2)
            }
        }
    }

    override fun track(setup: EventBuilder.() -> Unit) {
        val builder = EventBuilder()
        setup.invoke(builder)
        val event = builder.build(defaultProperties)
        for (tracker in trackers) {
            if (event.name.isNotEmpty()) {
                tracker.trackEvent(event)
                tracker.onTracked(2)
            }
        }
    }

    /**
     * Runs the suspend calls one tracker after another. An exception from one tracker stops the
     * trackers after it.
     */
    override suspend fun setMuid(muid: String) {
        for (tracker in trackers) {
            tracker.setMuid(muid)
        }
    }

    /**
     * Follows the same flow as track, but delivers through trackScreen and reports code 4 to
     * onTracked.
     */
    override fun trackScreen(setup: ScreenTrackLambda) {
        val builder = EventBuilder()
        setup.invoke(builder)
        val event = builder.build(defaultProperties)
        for (tracker in trackers) {
            if (event.name.isNotEmpty()) {
                tracker.trackScreen(event)
                tracker.onTracked(4)
            }
        }
    }
}
