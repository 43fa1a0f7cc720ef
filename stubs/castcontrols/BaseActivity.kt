// Stand-in for the vendor cast SDK's expanded-controls base activity. It is a plain ComponentActivity
// with the session's media controller; like the app's own activities it hands its view models out
// through the activity component.
package castcontrols

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/** The expanded cast controls' activity: the cast session's media controller and the app's view models. */
open class BaseActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }

    val uiMediaController: UIMediaController by lazy { UIMediaController(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
