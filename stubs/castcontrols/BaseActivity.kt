// Stand-in for the vendor cast SDK's expanded-controls base activity. It is a plain ComponentActivity
// with the session's media controller.
package castcontrols

import androidx.activity.ComponentActivity
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController

/** The expanded cast controls' activity: the cast session's media controller. */
open class BaseActivity : ComponentActivity() {
    val uiMediaController: UIMediaController by lazy { UIMediaController(this) }
}
