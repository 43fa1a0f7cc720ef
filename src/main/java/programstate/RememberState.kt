package programstate

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.programdetails.ProgramDetailsViewModel
import app.programdetails.ProgramDetailsViewModelFactory
import dagger.hilt.android.EntryPointAccessors
import di.ViewModelFactoryProvider
import tv.accedo.elevate.domain.model.cms.Page

/**
 * The program page's view model for this channel, programme and time window, kept by the
 * back-stack entry being composed; a missing programme id is read as none (the channel's current one).
 */
@Composable
fun rememberState(
    page: Page,
    channelId: String,
    programId: String?,
    startTime: Long,
    endTime: Long,
): ProgramDetailsViewModel {
    val assistedFactory = EntryPointAccessors.fromActivity(
        LocalContext.current as Activity,
        ViewModelFactoryProvider::class.java,
    ).programDetailsViewModelFactory()
    return viewModel(
        factory = ProgramDetailsViewModelFactory(assistedFactory, page, programId.orEmpty(), channelId, startTime, endTime)
    )
}
