package tv.accedo.elevate.domain.model.subscription

/**
 * Where the SuperCell offer stands for this user: eligibility, the package on offer, the claim
 * link and which prompt or navigation is due.
 */
data class SuperCellSubscriptionState(
    val username: String = "",
    val eligibilityStatus: String = "",
    val packageType: PackageType? = null,
    val link: String = "",
    val isClaimed: Boolean = false,
    val isEligiblePremiumPopupShow: Boolean = false,
    val superCellAccountPageNavigationEvent: Boolean = false,
)
