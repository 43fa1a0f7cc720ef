/*
 * Names the event action.login and adds no properties.
 */
package analytics

object LoginTrackLambda : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.name = "action.login"
    }
}
