/*
 * Shows a clickable themed card whose image fades in over an alternative background color, under a
 * gradient overlay from transparent to half-opaque black.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.ThemeLocals
import app.theme.ThemeShapes
import tv.accedo.elevate.domain.model.Image

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ImageCard(
    modifier: Modifier = Modifier,
    image: Image,
    onClick: () -> Unit,
) {
    // Colors come from the palette composition local, so they follow whatever palette an ancestor
    // provides.
    val colorPalette = ThemeLocals.PaletteLocal.current
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = ThemeShapes.Card,
        contentColor = colorPalette.accentColor(),
    ) {
        // The box takes no size of its own; its size comes from the card, which gets the caller's
        // modifier.
        Box(
            modifier =
                Modifier
                    .background(
                        color = colorPalette.alternativeBackgroundColor(),
                    ),
        ) {
            // matchParentSize makes the image fill the box without taking part in its measurement,
            // and a null description marks the image as decorative for accessibility.
            AsyncImage(
                model = image.url,
                contentDescription = null,
                modifier =
                    Modifier
                        .matchParentSize()
                        .gradientOverlay(
                            listOf(Color.Transparent, Color.Black.copy(alpha = 0.5f)),
                        ),
                transform = { it.crossfade(true) },
            )
        }
    }
}
