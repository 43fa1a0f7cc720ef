package di

import app.contentdetail.show.ShowDetailsViewModel
import app.programdetails.ProgramDetailsViewModel
import moviedetail.MovieDetailsViewModel

/**
 * The assisted view-model factories that the details destinations take from the activity's
 * component (through EntryPointAccessors.fromActivity).
 */
internal interface ViewModelFactoryProvider {
    fun movieDetailsViewModelFactory(): MovieDetailsViewModel.Factory

    fun programDetailsViewModelFactory(): ProgramDetailsViewModel.ProgramDetailsViewModelFactory

    fun showDetailsViewModelFactory(): ShowDetailsViewModel.Factory
}
