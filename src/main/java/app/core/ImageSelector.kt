package app.core

import tv.accedo.elevate.domain.model.Image

/**
 * Finds an image which matches the [preferredType]. If not found it returns the `Image` of the
 * fallback type: [Image.Type.Poster] and [Image.Type.PosterClean] fall back to each other,
 * [Image.Type.Backdrop] and [Image.Type.BackdropClean] fall back to each other and
 * [Image.Type.Banner] falls back to [Image.Type.Backdrop]. If still not found it returns the first
 * item or an empty `Image`, if the list is empty.
 *
 * @receiver Images to search in.
 * @param preferredType `Image.Type` to find.
 * @return [Image] found or an empty `Image`.
 */
fun List<Image>.findImage(preferredType: Image.Type): Image {
    val typeToFindFirst = preferredType
    // Logo has no fallback type, so it goes straight to the first image.
    val typeToFindSecond = when (preferredType) {
        Image.Type.Poster -> Image.Type.PosterClean
        Image.Type.PosterClean -> Image.Type.Poster
        Image.Type.Backdrop -> Image.Type.BackdropClean
        Image.Type.BackdropClean -> Image.Type.Backdrop
        Image.Type.Banner -> Image.Type.Backdrop
        Image.Type.Logo -> null
    }

    return when {
        // Each search runs twice; the `!!` holds because the same predicate just matched a
        // non-null item.
        firstOrNull { it.type == typeToFindFirst } != null -> firstOrNull { it.type == typeToFindFirst }!!
        typeToFindSecond != null && firstOrNull { it.type == typeToFindSecond } != null -> firstOrNull { it.type == typeToFindSecond }!!
        else -> firstOrEmptyImage()
    }
}

/**
 * An empty list yields a default Image instead of null, so callers never get null.
 */
fun List<Image>.firstOrEmptyImage(): Image = if (isNotEmpty()) first() else Image()
