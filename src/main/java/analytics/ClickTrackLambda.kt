/*
 * Fills an EventBuilder for an item click with the fixed name action.click.item. It adds the
 * component title, content id and title as properties.
 */
package analytics

class ClickTrackLambda(private val componentTitle: String, private val contentId: String, private val title: String) :
    (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.name = "action.click.item"
        builder.putProperty("componentTitle", componentTitle)
        builder.putProperty("contentId", contentId)
        builder.putProperty("title", title)
    }
}
