package app.domain.impl

/**
 * Takes the ISP's subscription offer for the ISP user.
 */
interface SuperCellSubscription {
    suspend operator fun invoke(accessToken: String): Result<Boolean>
}
