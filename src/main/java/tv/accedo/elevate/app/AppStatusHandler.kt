/*
 * Does nothing until the subscription-ready flag is true. After that, each handle call records the
 * current status as an analytics event, adjusts the navigation stack for that status, and then
 * recomputes the view model's update-required flag. Navigation reads the status from the injected
 * appStatusState, while the version check reads the view model's applicationStateFlow, so the two
 * steps can act on different snapshots. The permission launcher, view model and app info all come
 * from the host activity.
 */
package tv.accedo.elevate.app

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.update
import analytics.Tracker
import app.viewmodel.ApplicationState
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import version.SemanticVersion

/**
 * Handles application status changes from the ViewModel: runs analytics tracking,
 * navigates to the correct destination based on status, requests notification
 * permission for active apps, and evaluates update-required gating.
 */
class AppStatusHandler(
    private val navHost: NavHostController,
    private val hostActivity: ElevateActivity,
    private val subscriptionReady: MutableState<Boolean>,
    private val appStatusState: State<ApplicationState>,
) {
    /**
     * Calls made while the flag is false are dropped, not queued; a later call reads whatever
     * status is current at that time.
     */
    fun handle() {
        if (subscriptionReady.value) {
            Tracker.getInstance().track {
                name = "app.status.changed"
                putProperty(
                    "appStatusType",
                    appStatusState.value.applicationStatus.name
                )
            }
            when (appStatusState.value.applicationStatus) {
                ApplicationStatus.NO_OP -> {
                    val currentDestination = navHost.currentBackStack.value.lastOrNull()
                    // This redirects to splash only when the top entry is not already splash and
                    // the back stack holds more than two entries. For example, a three-entry stack
                    // topped by another route navigates, while a two-entry stack does not. Popping
                    // main inclusively removes main and everything above it.
                    if (currentDestination?.destination?.route != "splash" && navHost.currentBackStack.value.size > 2) {
                        navHost.navigate("splash") {
                            popUpTo("main") { inclusive = true }
                            launchSingleTop = true
                        }
                    }
                }

                // These statuses share one error route with the status name substituted into the
                // query, so GEOBLOCKED yields init-error?status=GEOBLOCKED.
                ApplicationStatus.VPN_CONNECTED,
                ApplicationStatus.MAINTENANCE,
                ApplicationStatus.GEOBLOCKED,
                ApplicationStatus.OFFLINE,
                ApplicationStatus.ERROR,
                ApplicationStatus.SIDELOADED -> {
                    val applicationStatus = appStatusState.value.applicationStatus
                    navHost.navigate(
                        "init-error?status={applicationStatus}".replace(
                            "{applicationStatus}",
                            applicationStatus.name
                        )
                    ) {
                        // Popping splash inclusively keeps back navigation from returning to the
                        // splash screen.
                        popUpTo("splash") { inclusive = true }
                        launchSingleTop = true
                    }
                }

                ApplicationStatus.ACTIVE -> {
                    // The entry that was showing is popped before main is opened, so it is
                    // replaced rather than kept underneath.
                    navHost.popBackStack()
                    navHost.navigate("main")
                    // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, and
                    // whenever it is already granted, no request is made.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(
                                hostActivity,
                                Manifest.permission.POST_NOTIFICATIONS
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            hostActivity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    }
                }

                ApplicationStatus.FIREBASE_TOKEN_ERROR -> {
                    val applicationStatus = appStatusState.value.applicationStatus
                    navHost.navigate(
                        "init-error?status={applicationStatus}".replace(
                            "{applicationStatus}",
                            applicationStatus.name
                        )
                    ) {
                        popUpTo("splash") { inclusive = true }
                        launchSingleTop = true
                    }
                }
            }
            val viewModel = hostActivity.viewModel
            val appInfo = hostActivity.appInfo
            // This is recomputed on every call that passes the gate. The flag is false unless the
            // status is ACTIVE; otherwise it is true only when the configured minimum compares
            // strictly greater than the installed version, so equal versions give false.
            viewModel.updateRequired.update {
                try {
                    if (viewModel.applicationStateFlow.value.applicationStatus != ApplicationStatus.ACTIVE) {
                        return@update false
                    }
                    val configuredAppMinVersion =
                        SemanticVersion.parse(viewModel.applicationStateFlow.value.minRequiredVersionAndroid)
                    val installedAppVersion =
                        SemanticVersion.parse(appInfo.version)
                    configuredAppMinVersion > installedAppVersion
                } catch (e: Exception) {
                    false
                }
            }
        }
    }
}
