package tv.accedo.elevate.app

/** Triggers a reload of the application configuration. */
class ReloadConfigurationAction(private val viewModel: ElevateViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.startInitialization()
    }
}
