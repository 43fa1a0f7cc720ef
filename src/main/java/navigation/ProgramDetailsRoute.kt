/*
 * Renders program details for a back-stack entry that names a channel, a program and a time range.
 * Invoking the class reads those arguments as strings. An absent ID becomes an empty string, and
 * an absent or unparsable time becomes 0L. It builds remembered state from them and the page, then
 * hands that state, the constructor's callbacks and the subscription flags to
 * ProgramDetailsContent. Finally it emits AnalyticsScreenView.
 */
package navigation

import analytics.AnalyticsScreenView
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import programdetails.ProgramDetailsContent
import programstate.rememberState
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.isp.ISPType
import tv.accedo.elevate.domain.model.subscription.PackageType

class ProgramDetailsRoute(
    private val page: Page,
    private val onBack: () -> Unit,
    private val onAssetClick: (Asset) -> Unit,
    private val onMediaClick: (Media) -> Unit,
    private val onRetry: () -> Unit,
    private val onClose: () -> Unit,
    private val onIspSelected: (ISPType) -> Unit,
    private val hasSubscription: Boolean,
    private val packageType: PackageType,
    private val onSubscribe: () -> Unit
) {

    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // Extract the input parameters
        val channelId = navBackStackEntry.arguments?.getString("channelId").orEmpty()
        // An absent programId becomes an empty string rather than null, so the state always
        // receives a non-null program ID here.
        val programId = navBackStackEntry.arguments?.getString("programId").orEmpty()

        val state = rememberState(
            page = page,
            channelId = channelId,
            programId = programId,
            startTime = runCatching {
                // The key is the {start} placeholder, not the startTime query name; the graph declares
                // it a string. A missing key or missing arguments give 0L, and runCatching also maps
                // any read failure to 0L.
                navBackStackEntry.arguments?.getString("start")?.toLongOrNull() ?: 0L
            }.getOrDefault(0L),
            endTime = runCatching {
                // Same rule as the start time: a value of "3600000" parses to 3600000L, while
                // "abc" or a missing {end} argument gives 0L.
                navBackStackEntry.arguments?.getString("end")?.toLongOrNull() ?: 0L
            }.getOrDefault(0L),
        )
        ProgramDetailsContent(
            state = state,
            onBack = onBack,
            onAssetClick = onAssetClick,
            onMediaClick = onMediaClick,
            onRetry = onRetry,
            onClose = onClose,
            onIspSelected = onIspSelected,
            hasSubscription = hasSubscription,
            packageType = packageType,
            onSubscribe = onSubscribe
        )

        AnalyticsScreenView("Program Details", "details")
    }
}
