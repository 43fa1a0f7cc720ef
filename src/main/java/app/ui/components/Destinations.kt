package app.ui.components

/**
 * The route patterns of the main graph that the navigator fills in or opens as they are; the
 * graph registers the same patterns.
 */
object Destinations {
    const val movie = "movie/{assetId}?autoPlay={autoPlay}"
    const val show =
        "show/{assetId}?season={seasonId}&episode={episodeId}&autoPlay={autoPlay}&comingSoon={comingSoon}"
    const val channel = "channel/{channelId}"
    const val category = "category/{categoryId}?type={categoryType}&title={categoryTitle}"
    const val signIn = "sign-in?proceed_to_subscription={proceed_to_subscription}"
    const val collectPhoneNumber = "collectPhoneNumber"
    const val subscription = "subscription"
    const val subscriptionPlan = "subscriptionPlanRoute"
}
