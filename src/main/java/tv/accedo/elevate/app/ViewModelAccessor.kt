package tv.accedo.elevate.app

/** Returns the package type from the view model. */
class ViewModelAccessor(private val activity: ElevateActivity) : () -> Any? {
    override fun invoke(): Any? {
        // Callers must cast the Any? result themselves.
        return activity.viewModel.getPackageType()
    }
}
