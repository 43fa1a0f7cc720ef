// Stand-in for the vendor cast SDK's progress tracking of the expanded controls: while the controls
// are away it follows the cast media's progress into the view model. There are no cast devices
// here, so no session reports progress and it only holds the last progress until cancelled.
package castcontrols

import kotlinx.coroutines.awaitCancellation
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel

/** Follows the cast media's progress for [viewModel] until the job is cancelled. */
suspend fun trackCastProgress(viewModel: AlsharCastExpandedViewModel): Nothing = awaitCancellation()
