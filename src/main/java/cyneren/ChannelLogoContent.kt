/*
 * Shows a channel's logo, taken from its images by the Logo type, padded by the footer spacing and
 * given no content description for accessibility.
 */
package cyneren

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.findImage
import app.theme.Dimensions
import app.ui.components.AsyncImage
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image

@Composable
internal fun ChannelLogoContent(channel: Channel) {
  AsyncImage(
    model = channel.images.findImage(Image.Type.Logo),
    contentDescription = null,
    modifier = Modifier.padding(Dimensions.footerSpacing.dp)
  )
}
