/*
 * Wraps Coil's AsyncImage with app defaults: a logo placeholder, crop scaling, and an optional
 * hook that edits the image request before it loads.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import coil.request.ImageRequest
import tv.app1001.android.R

/**
 * The default painters chain, since error defaults to placeholder and fallback defaults to error,
 * so passing only a placeholder sets all three.
 */
@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = painterResource(id = R.drawable.logo_placeholder),
    error: Painter? = placeholder,
    fallback: Painter? = error,
    transform: ((ImageRequest.Builder) -> ImageRequest.Builder)? = null,
    alignment: Alignment = Alignment.Center,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = FilterQuality.Low,
    contentScale: ContentScale = ContentScale.Crop,
) = AsyncImage(
    model = if (transform == null) model else {
        // An existing ImageRequest is copied through newBuilder so its settings are kept; any
        // other model, such as a URL, becomes the data of a new builder.
        val args = if (model is ImageRequest) model.newBuilder() else ImageRequest.Builder(LocalContext.current).data(model)
        // The builder is changed in place, so args itself is built, not the value transform
        // returns.
        transform(args)
        args.build()
    },
    contentDescription = contentDescription,
    modifier = modifier,
    placeholder = placeholder,
    error = error,
    fallback = fallback,
    alignment = alignment,
    contentScale = contentScale,
    alpha = alpha,
    colorFilter = colorFilter,
    filterQuality = filterQuality,
)
