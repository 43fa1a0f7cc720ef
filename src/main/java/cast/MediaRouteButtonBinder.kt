/*
 * Registers a media route button as an observer of the lifecycle found on its view tree; when no
 * lifecycle owner is found, nothing is registered.
 */
package cast

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.mediarouter.app.ElevateMediaRouteButton

internal val MediaRouteButtonBinder: (ElevateMediaRouteButton) -> Unit = { view ->
    view.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(view)
}
