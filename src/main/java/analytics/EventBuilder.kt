/*
 * Collects an event's name, exception and properties, and build turns them into an Event with
 * default properties merged in.
 */
package analytics

class EventBuilder(name: String? = null) {

    var name = name
    var exception: Throwable? = null

    // Properties map, created lazily on first access
    private val lazyProperties = lazy(LinkedMapFactory)

    /**
     * Default properties overwrite the builder's own values for the same key, and the Event holds
     * the builder's map itself. Example: builder has screenType=home and defaults are
     * screenType=tv, appVersion=1. The result is screenType=tv, appVersion=1, in that order. When
     * the map has no entries, the result is an empty map rather than null.
     */
    fun build(properties: Map<String, String>?): Event {
        if (name.isNullOrEmpty()) {
            throw IllegalArgumentException("Events should contain a name look at EVENT annotation class")
        }
        var props = properties
        getProperties()?.let {
            if (!props.isNullOrEmpty()) {
                it.putAll(props)
            }
            props = it
        }
        return Event(name = name ?: "", properties = props, exception = exception)
    }

    /**
     * The first read creates the LinkedHashMap, and every later read returns that same
     * insertion-ordered map.
     */
    private fun getProperties(): MutableMap<String, String>? {
        return lazyProperties.value
    }

    /**
     * The first value for a key wins, and a repeat key is ignored. putAllProperties instead
     * overwrites.
     */
    fun putProperty(key: String, value: String) {
        getProperties()?.let {
            if (!it.containsKey(key)) {
                it[key] = value
            }
        }
    }

    fun putAllProperties(properties: LinkedHashMap<String, String>) {
        getProperties()?.let {
            for ((key, value) in properties) {
                it[key] = value
            }
        }
    }

    /** The event's properties, as the player's trackers add to them. */
    @get:JvmName("propertiesMap")
    val properties: MutableMap<String, String>?
        get() = getProperties()
}
