/*
 * Builds intro video and audio asset names from the remote configuration map, returning any thrown
 * error as a failed Result.
 */
package app.control

import app.control.model.IntroAssets

internal suspend fun AccedoControlRepositoryImpl.fetchAssets(): Result<IntroAssets> =
    runCatching {
        accedoControlService.getConfiguration(context).let { config ->
            IntroAssets(
                config["introFileAndroid"].orEmpty(),
                config["introAudioFileAndroid"].orEmpty()
            )
        }
    }
