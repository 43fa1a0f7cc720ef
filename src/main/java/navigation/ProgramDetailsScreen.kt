/*
 * Renders program details for a channel with no selected program, covering the whole current day.
 * Invoking it reads only channelId from the back-stack entry. It derives the day's range in
 * milliseconds from now() and builds remembered state from that range and the page.
 * ProgramDetailsContent then shows that state with the constructor's callbacks and subscription
 * flags, and the call ends with an analytics screen view.
 */
package navigation

import analytics.AnalyticsScreenView
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import datetime.now
import datetime.toMillis
import programdetails.ProgramDetailsContent
import programstate.rememberState
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.domain.model.isp.ISPType
import tv.accedo.elevate.domain.model.subscription.PackageType

class ProgramDetailsScreen(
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
        // If now() falls at 15:30, the range runs from 00:00 that day to 00:00 on the next day, so
        // it spans a full 24 hours rather than starting at the current moment.
        val currentMoment = now()

        // Extract the input parameters
        val channelId = navBackStackEntry.arguments?.getString("channelId").orEmpty()

        // No program is selected; the time range covers the current day
        val state = rememberState(
            page = page,
            channelId = channelId,
            programId = null,
            startTime = currentMoment.toLocalDate().atStartOfDay().toMillis(),
            endTime = currentMoment.toLocalDate().atStartOfDay().plusDays(1).toMillis(),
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
