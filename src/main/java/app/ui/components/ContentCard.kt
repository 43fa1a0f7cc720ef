/*
 * Draws a card as a padded column on the alternative background with rounded corners: a bold 18sp
 * title, then the caller's content. Title and content are spaced 12dp apart.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.PaletteLocal

/**
 * A card on the palette's alternative background: a bold title over the caller's content.
 */
@Composable
fun ContentCard(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val palette = PaletteLocal.current
    // The background is applied before the padding, so the 16dp padding sits inside the rounded
    // fill rather than around it.
    Column(
        modifier = modifier
            .background(palette.alternativeBackgroundColor(), RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(text = title, color = palette.colorOnBackgroundColor(), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        content()
    }
}
