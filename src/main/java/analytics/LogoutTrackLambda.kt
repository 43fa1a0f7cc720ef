/*
 * Names the event action.logout and adds no properties.
 */
package analytics

object LogoutTrackLambda : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.name = "action.logout"
    }
}
