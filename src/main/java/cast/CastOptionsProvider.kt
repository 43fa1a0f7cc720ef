package cast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedActivity

/** The app's cast options, which the manifest names for the Cast framework: the expanded controls' activity. */
class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions =
        CastOptions(CastMediaOptions(AlsharCastExpandedActivity::class.java.name))
}
