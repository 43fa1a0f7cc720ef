// Stand-in for Material 2 Compose (androidx.compose.material), which the registry does not serve: TabRow,
// Tab, Slider and BottomNavigationItem, handed on to material3's.
package androidx.compose.material

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.SliderColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A row of tabs with the selected one underlined. */
@Composable
fun TabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primary,
    contentColor: Color = contentColorFor(backgroundColor),
    tabs: @Composable () -> Unit,
) = androidx.compose.material3.TabRow(
    selectedTabIndex = selectedTabIndex,
    modifier = modifier,
    containerColor = backgroundColor,
    contentColor = contentColor,
    tabs = tabs,
)

/** One tab of a TabRow. */
@Composable
fun Tab(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: @Composable (() -> Unit)? = null,
) = androidx.compose.material3.Tab(selected = selected, onClick = onClick, modifier = modifier, text = text)

/** Default colours of Slider. */
object SliderDefaults {
    @Composable
    fun colors(
        thumbColor: Color = MaterialTheme.colors.primary,
        activeTrackColor: Color = MaterialTheme.colors.primary,
        inactiveTrackColor: Color = activeTrackColor.copy(alpha = 0.24f),
    ): SliderColors = androidx.compose.material3.SliderDefaults.colors(
        thumbColor = thumbColor,
        activeTrackColor = activeTrackColor,
        inactiveTrackColor = inactiveTrackColor,
    )
}

/** Picks a value in a range by dragging a thumb. */
@Composable
fun Slider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    colors: SliderColors = SliderDefaults.colors(),
) = androidx.compose.material3.Slider(
    value = value,
    onValueChange = onValueChange,
    modifier = modifier,
    valueRange = valueRange,
    steps = steps,
    colors = colors,
)

/** One destination of a bottom navigation bar, coloured by whether it is selected. */
@Composable
fun RowScope.BottomNavigationItem(
    selected: Boolean,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    label: @Composable (() -> Unit)? = null,
    selectedContentColor: Color = androidx.compose.material3.LocalContentColor.current,
    unselectedContentColor: Color = selectedContentColor.copy(alpha = ContentAlpha.medium),
) = NavigationBarItem(
    selected = selected,
    onClick = onClick,
    icon = icon,
    modifier = modifier,
    label = label,
    colors = NavigationBarItemDefaults.colors(
        selectedIconColor = selectedContentColor,
        selectedTextColor = selectedContentColor,
        indicatorColor = Color.Transparent,
        unselectedIconColor = unselectedContentColor,
        unselectedTextColor = unselectedContentColor,
    ),
)
