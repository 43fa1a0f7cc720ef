package tv.accedo.elevate.app

import android.content.Intent
import android.os.Parcelable

/** Attaches the current media asset to the intent then starts the cast-expanded activity. */
class CastExpandedIntentBlock(private val activity: ElevateActivity) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        val currentAsset = activity.viewModel.currentMedia?.asset
        // With no current media the activity still starts, just without the asset extra.
        currentAsset?.let {
            intent.putExtra("KEY_ARG_CAST_EXPANDED_ASSET", it as Parcelable)
        }
        activity.startActivity(intent)
    }
}
