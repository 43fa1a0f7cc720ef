/*
 * Builder merging follows three rules: the first putProperty for a key is kept, the defaults given
 * to build overwrite builder keys, and putAllProperties overwrites. Building with no name throws
 * IllegalArgumentException.
 */
package analytics

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The rules by which EventBuilder merges its own properties with the defaults given to build.
 */
class EventBuilderTest {

    @Test
    fun firstPutWinsAndDefaultsOverwriteBuilderKeys() {
        val builder = EventBuilder("screen_view")
        builder.putProperty("title", "A")
        builder.putProperty("title", "ignored")
        builder.putProperty("screen", "home")

        // The builder's title "A" meets the default title "B", and "B" is kept; "screen" has no
        // default, so it stays.
        val event = builder.build(mapOf("title" to "B"))

        assertEquals("screen_view", event.name)
        assertEquals(mapOf("title" to "B", "screen" to "home"), event.properties)
    }

    @Test
    fun putAllPropertiesOverwrites() {
        val builder = EventBuilder("login")
        builder.putProperty("method", "phone")
        builder.putAllProperties(linkedMapOf("method" to "google"))

        assertEquals(mapOf("method" to "google"), builder.build(null).properties)
    }

    @Test(expected = IllegalArgumentException::class)
    fun buildWithoutNameFails() {
        // The no-argument constructor leaves the name unset, which build rejects.
        EventBuilder().build(emptyMap())
    }
}
