package di

import app.programdetails.ProgramDetailsViewModel

/**
 * The assisted view-model factories that the details destinations take from the activity's
 * component (through EntryPointAccessors.fromActivity).
 */
internal interface ViewModelFactoryProvider {
    fun programDetailsViewModelFactory(): ProgramDetailsViewModel.ProgramDetailsViewModelFactory
}
