package tv.accedo.elevate.domain.model.subscription

/**
 * Whether a user with this package may play content of this premium type here: free content
 * always, package content when the package is one of its packages; partner content (OSN, TOD)
 * plays on the partner's side.
 */
infix fun PackageType.canPlay(premiumContentType: PremiumContentType): Boolean =
    when (premiumContentType) {
        is PremiumContentType.Free -> true
        is PremiumContentType.Premium -> this in premiumContentType.packages
        is PremiumContentType.Starzplay -> this in premiumContentType.packages
        PremiumContentType.Osn, PremiumContentType.Tod -> false
    }

/** Same as packageType.canPlay(premiumContentType). */
@JvmName("canPlayWith")
fun canPlay(packageType: PackageType, premiumContentType: PremiumContentType): Boolean =
    packageType.canPlay(premiumContentType)

/** Same as packageType.canPlay(premiumContentType), arguments the other way round. */
fun canPlay(premiumContentType: PremiumContentType, packageType: PackageType): Boolean =
    packageType.canPlay(premiumContentType)
