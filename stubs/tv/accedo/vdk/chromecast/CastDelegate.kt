// Stand-in for the vendor's cast SDK entry point. There are no cast devices here: the cast state
// stays not connected and there is no cast context.
package tv.accedo.vdk.chromecast

import android.content.Context
import castmodel.CastState
import com.google.android.gms.cast.framework.CastContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The app's view of casting: the cast state as it changes and the cast context when one exists. */
class CastDelegate(val context: Context) {
    private val state = MutableStateFlow(CastState())

    val castState: StateFlow<CastState> = state

    val castContext: CastContext? = null
}
