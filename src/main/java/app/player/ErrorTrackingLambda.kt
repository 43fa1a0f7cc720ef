package app.player

import analytics.EventBuilder
import kotlin.jvm.internal.Lambda

/**
 * Marks the analytics event as "error" and attaches the exception given at construction.
 */
class ErrorTrackingLambda(private val err: Exception) : Lambda<Unit>(1), Function1<EventBuilder, Unit> {
    override fun invoke(p1: EventBuilder) {
         p1.let {
             it.name = "error"
             it.exception = err
         }
    }
}
