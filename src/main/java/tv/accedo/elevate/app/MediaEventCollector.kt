/*
 * Suspends while the view model's media event stream keeps emitting, acting only on play requests
 * and ignoring every other event kind. For each request it picks a route. With a connected cast
 * session and media that is not a download, it builds cast media info from the application
 * configuration and hands a lookup of the video by id to a listener holding the cast delegate.
 * Otherwise it resolves a player activity class from manifest metadata and starts it with the
 * media and theme. The caller supplies the coroutine, and cancelling it ends collection.
 */
package tv.accedo.elevate.app

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import castmodel.CastConnectionState as ConnectionStatus
import mediainfo.MediaInfoBuilder
import app.viewmodel.CastVideoListener
import tv.accedo.elevate.app.viewmodel.MediaEvent
import tv.accedo.elevate.app.viewmodel.MediaPlayRequest
import tv.accedo.elevate.domain.model.DownloadMedia
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.vdk.chromecast.CastDelegate

/**
 * Collects [MediaEvent]s from the ViewModel's media event flow and dispatches
 * media-play requests to either the cast pipeline or the local player activity.
 */
class MediaEventCollector(private val hostActivity: ElevateActivity) {
    suspend fun collect() {
        hostActivity.viewModel.mediaEvents.collect {
            when (it) {
                is MediaPlayRequest -> {
                    val media: Media = it.media
                    // Both conditions must hold, so downloaded media always plays locally, even
                    // during a cast session.
                    if (hostActivity.castDelegate.value.castState.value.connectionStatus == ConnectionStatus.CONNECTED && media !is DownloadMedia) {
                        val castDelegate: CastDelegate =
                            hostActivity.castDelegate.value
                        val applicationConfiguration: ApplicationConfiguration =
                            hostActivity.configProvider.getApplicationConfiguration()
                        val mediaInfoBuilder: MediaInfoBuilder = MediaInfoBuilder(
                            MediaInfoBuilder.MediaInfoBuilderConfig(hostActivity).apply {
                                accountId = applicationConfiguration.brightcoveAccountId
                                policyKey = applicationConfiguration.brightcovePolicyKey
                                mediaServiceUrl = null
                                applicationId = hostActivity.appInfo.applicationId
                            }
                        )
                        // This call only starts the lookup by asset id; what happens with the
                        // found video is left to CastVideoListener.
                        hostActivity.catalog.get().findVideoByID(
                            media.asset.id, CastVideoListener(
                                hostActivity,
                                media,
                                castDelegate,
                                mediaInfoBuilder
                            )
                        )
                    } else {
                        val ui: Map<String, Int> =
                            hostActivity.viewModel.applicationStateFlow.value.theme
                        val info: ApplicationInfo = hostActivity.packageManager.getApplicationInfo(
                            hostActivity.getPackageName(), PackageManager.GET_META_DATA
                        )
                        // If the meta-data key is absent or empty, nothing is launched and the
                        // play request is dropped without notice.
                        val playerClass = info.metaData.getString("tv.accedo.elevate.player.intent.LAUNCH")
                        if (!playerClass.isNullOrEmpty()) {
                            val intent: Intent = Intent(
                                hostActivity,
                                Class.forName(playerClass)
                            )
                            intent.putExtra("KEY_ARG_MEDIA", media)
                            // The theme map is copied into a HashMap, which is Serializable and
                            // can therefore be stored as an intent extra.
                            intent.putExtra(
                                "KEY_ARG_THEME",
                                HashMap<String, Int>(ui)
                            )
                            hostActivity.startActivity(intent)
                        }
                    }
                }
                else -> { /* No action required for unhandled events */
                }
            }
        }
    }
}
