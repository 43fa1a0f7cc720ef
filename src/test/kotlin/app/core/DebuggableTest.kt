package app.core

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's manifest is not debuggable, and isDebuggable reads that flag.
 */
@RunWith(RobolectricTestRunner::class)
class DebuggableTest {

    @Test
    fun manifestIsNotDebuggable() {
        assertFalse(RuntimeEnvironment.getApplication().isDebuggable())
    }
}
