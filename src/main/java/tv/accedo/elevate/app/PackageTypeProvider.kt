package tv.accedo.elevate.app

import tv.accedo.elevate.domain.model.subscription.PackageType

/** Returns the package type from the view model. */
class PackageTypeProvider(private val activity: ElevateActivity) : () -> PackageType {
    override fun invoke(): PackageType {
        return activity.viewModel.getPackageType()
    }
}
