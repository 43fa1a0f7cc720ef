package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import tv.accedo.elevate.domain.model.Image

/**
 * An asset's artwork loaded from its URL, cropped to the bounds and faded in.
 */
@Composable
fun AssetImage(
    image: Image,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    AsyncImage(
        model = image.url,
        contentDescription = contentDescription,
        modifier = modifier,
        transform = AsyncImageConfig,
    )
}
