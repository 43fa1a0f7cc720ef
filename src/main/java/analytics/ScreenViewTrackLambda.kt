/*
 * Sets up a screen.view event that carries the screen title and type as properties.
 */
package analytics

class ScreenViewTrackLambda(private val screenTitle: String, private val screenType: String) : (EventBuilder) -> Unit {
    override fun invoke(builder: EventBuilder) {
        builder.name = "screen.view"
        builder.putProperty("screenTitle", screenTitle)
        builder.putProperty("screenType", screenType)
    }
}
