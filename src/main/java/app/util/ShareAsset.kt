/*
 * Builds a web path from the asset's type, turns it into a link through a navigation deep link,
 * and sends the title and link as plain text through a share chooser.
 */
package app.util

import android.content.Context
import android.content.Intent
import app.deeplink.WebDeepLink
import androidx.navigation.navDeepLink
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.Show

/**
 * Opens the system share sheet with the asset's title and its web link; [flags] are added to the
 * chooser intent.
 */
fun shareAsset(asset: Asset, context: Context, flags: Int = 0) {
    // An episode or programme links through its show or channel; any other type gets an empty
    // path.
    val path = when (asset) {
        is Movie -> "movie/${asset.id}"
        is Show -> "show/${asset.id}"
        is Episode -> "show/${asset.showId}?episode=${asset.id}"
        is Program -> "program/${asset.channelId}?program=${asset.id}"
        is Channel -> "channel/${asset.id}"
        else -> ""
    }
    // The link is the deep link's URI pattern, or empty when it has none.
    val link = navDeepLink(WebDeepLink(path)).uriPattern.orEmpty()
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, asset.title + "\n" + link)
    // FLAG_ACTIVITY_NEW_TASK is always added, so the chooser can also start from a context that is
    // not an activity.
    context.startActivity(Intent.createChooser(send, asset.title).addFlags(flags or Intent.FLAG_ACTIVITY_NEW_TASK))
}
