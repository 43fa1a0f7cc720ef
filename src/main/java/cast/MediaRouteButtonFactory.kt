/*
 * Creates a new media route button for the given context, one per call.
 */
package cast

import android.content.Context
import androidx.mediarouter.app.ElevateMediaRouteButton

internal val MediaRouteButtonFactory: (Context) -> ElevateMediaRouteButton = {
    ElevateMediaRouteButton(it)
}
