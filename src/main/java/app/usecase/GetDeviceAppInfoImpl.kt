package app.usecase

import android.content.Context
import tv.accedo.elevate.domain.model.device.AppInfo

/**
 * The installed app's id and version name, read from the package manager.
 */
class GetDeviceAppInfoImpl(private val context: Context) {
    operator fun invoke(): AppInfo = AppInfo(
        applicationId = context.packageName,
        version = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty(),
    )
}
