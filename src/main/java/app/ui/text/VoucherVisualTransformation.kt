/*
 * Adds a space after every four characters for display only, and maps cursor offsets between the
 * raw and spaced text so taps and selection land on the right character.
 */
package app.ui.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Shows a voucher code in groups of four characters, for example "1234 5678 90"; the code itself keeps no spaces. */
class VoucherVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val grouped = text.text.chunked(GROUP).joinToString(" ")
        val mapping = object : OffsetMapping {
            // Raw offset 4 gives 4 + 3/4 = 4, before the space; raw offset 5 gives 5 + 4/4 = 6,
            // after it.
            override fun originalToTransformed(offset: Int): Int = offset + (offset - 1).coerceAtLeast(0) / GROUP

            // In "1234 5678", offsets 4 and 5 both give 4; the cap keeps the result within the raw
            // text.
            override fun transformedToOriginal(offset: Int): Int = (offset - offset / (GROUP + 1)).coerceAtMost(text.length)
        }
        return TransformedText(AnnotatedString(grouped), mapping)
    }

    private companion object {
        const val GROUP = 4
    }
}
