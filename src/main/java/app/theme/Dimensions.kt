/*
 * Supplies layout sizes, spacings and scale factors for the app's screens, many of them chosen by
 * the current screen width in dp. The Composable functions read LocalConfiguration.current, so
 * they must be called in composition and are re-evaluated when the configuration changes. Width
 * buckets follow the breakpoints listed below. Widths of 1440 dp and above fall into the else
 * branches, which mostly reuse the narrowest bucket's value. Plain vals and non-Composable
 * functions are fixed and can be used anywhere.
 */
package app.theme

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.domain.model.cms.Container

// Screen width breakpoints in dp: 0, 600, 905, 1240 and 1440.
object Dimensions {
    val toolbarHeight: Float = 40f
    val posterHeight = 117f
    val gridGutter = 32f

    @Composable
    fun cardWidth(): Float {
        // Only widths from 1240 to 1439 dp get the wider 200 card; 1440 dp and up get 168, like
        // phones.
        val isLargeFactor = LocalConfiguration.current.screenWidthDp in 1240 until 1440
        return when {
            isLargeFactor -> 200f
            else -> 168f
        }
    }

    @Composable
    fun thumbnailWidth(): Float {
        val isLargeFactor = LocalConfiguration.current.screenWidthDp in 1240 until 1440
        return when {
            isLargeFactor -> 204f
            else -> 102f
        }
    }

    @Composable
    fun screenScaledPadding(): Float {

        val current = LocalConfiguration.current
        // Padding is 16% of the width, using integer division, and applies only from 905 to 1439
        // dp. For example, 1000 dp gives 16*1000/100 = 160 and 1239 dp gives 19824/100 = 198.
        // Every other width gives 0.
        val width  = when {
            current.screenWidthDp in 0 until 600 -> 0
            current.screenWidthDp in 600 until 905 -> 0
            current.screenWidthDp in 905 until 1240 -> {
                16 * LocalConfiguration.current.screenWidthDp / 100
            }
            current.screenWidthDp in 1240 until 1440 -> {
                16 * LocalConfiguration.current.screenWidthDp / 100
            }
            else -> {
                0
            }
        }
        return width.toFloat()
    }

    val sectionPadding = 16f

    /** The space under a title before the text that follows it. */
    val textSpacing = 8.dp

    val shapeRadius = RoundedCornerShape(13.dp)


    @Composable
    fun gridSpacing(): Float {
        val current = LocalConfiguration.current

        return when {
            // Widths from 600 to 1439 dp get 10; phones and widths of 1440 dp or more get 9.
            current.screenWidthDp in 600 until 1440->{
                10f
            }
            else -> {
                9f
            }
        }

    }

    @Composable
    fun cornerSpacing(): Float {
        val current = LocalConfiguration.current

        return when {
            // Only the 905–1239 dp bucket gets the smaller value of 8.
            current.screenWidthDp in 905 until 1240->{
                8f
            }
            else -> {
                16f
            }
        }

    }

    /**
     * Portrait and MovieRecommendations items use 1/1.5, about 0.667; every other item type uses
     * 0.9.
     */
    fun aspectRatioFor(itemType: Container.ItemType): Float {
        return when (itemType) {
             Container.ItemType.Portrait -> 1f / 1.5f
            Container.ItemType.MovieRecommendations -> 1f / 1.5f
            else -> 0.9f
        }
    }

    @Composable
    fun columnCount(): Int {
        // Column counts rise 3, 5, 7, 8 across the buckets, and widths of 1440 dp and more drop
        // back to 3.
        return when (LocalConfiguration.current.screenWidthDp) {
            in 0 until 600 -> 3
            in 600 until 905 -> 5
            in 905 until 1240 -> 7
            in 1240 until 1440 -> 8
            else -> 3
        }
    }

    val zeroInset = 0f

    @Composable
    fun topInset(): Float {
        // Covers the 905–1439 dp range, which spans two breakpoint buckets.
        val isLargeScreen =
            LocalConfiguration.current.screenWidthDp in 905 until 1440
        return if (isLargeScreen)
            16f
        else 0f
    }

    val smallSpacing = 8f
    /**
     * These aliases take the referenced value when Dimensions is initialised: itemSpacing is 8 and
     * rowSpacing is 32.
     */
    val itemSpacing = smallSpacing
    val tinySpacing = 10f
    val rowSpacing = gridGutter
    val hairlineSpacing = 4f
    val headerSpacing = 80f
    val footerSpacing = 60f

    /** The side and top margins of a details page's sections. */
    val horizontalPadding = 16.dp
    val verticalPadding = 8.dp

    /** The height of a carousel's posters for the container's item type. */
    fun itemHeight(itemType: Container.ItemType) = if (itemType == Container.ItemType.Wide) 120.dp else 180.dp

    /** The padding around a carousel's row. */
    fun carouselPadding() = PaddingValues(horizontal = horizontalPadding)

    @Composable
    fun listItemSpacing(): Float {
        val current = LocalConfiguration.current

        // Phones below 600 dp get 16, widths from 600 to 1439 dp get 10, and 1440 dp and up get 9.
        return when (current.screenWidthDp) {
            in 0 until 600 -> 16f
            in 600 until 905 -> 10f
            in 905 until 1240 -> 10f
            in 1240 until 1440 -> 10f
            else -> {
                9f
            }
        }
    }

    /**
     * Multipliers for icons, text and headlines. Each function pairs buckets so that only two
     * values appear, and widths of 1440 dp and above take the phone value.
     */
    object ResponsiveScale {

        @Composable
        fun iconScale(): Float {
            val current = LocalConfiguration.current
            return when {
                current.screenWidthDp in 0 until 600 -> 1.2416918f
                current.screenWidthDp in 600 until 905 -> 1.2416918f
                current.screenWidthDp in 905 until 1240 ->2.592405f
                current.screenWidthDp in 1240 until 1440 -> 2.592405f
                else -> {
                    1.2416918f
                }
            }
        }

        @Composable
        fun textScale(): Float {
            val current = LocalConfiguration.current
            return when {
                current.screenWidthDp in 0 until 600 -> 0.6666667f
                current.screenWidthDp in 600 until 905 -> 0.6666667f
                current.screenWidthDp in 905 until 1240 ->0.6666667f
                current.screenWidthDp in 1240 until 1440 -> 0.5489865f
                else -> {
                    0.6666667f
                }
            }
        }
        @Composable
        fun headlineScale(): Float {
            val current = LocalConfiguration.current
            return when {
                current.screenWidthDp in 0 until 600 -> 1.7843137f
                current.screenWidthDp in 600 until 905 -> 1.7843137f
                current.screenWidthDp in 905 until 1240 ->1.7843137f
                current.screenWidthDp in 1240 until 1440 -> 1.4509804f
                else -> {
                    1.7843137f
                }
            }
        }
    }

}
