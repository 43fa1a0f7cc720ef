// Stand-in for accompanist-insets-ui, which the registry does not serve: the bottom navigation bar,
// handed on to material3's NavigationBar.
package com.google.accompanist.insets.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A bar of destinations along the bottom of the screen. */
@Composable
fun BottomNavigation(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primary,
    contentColor: Color = contentColorFor(backgroundColor),
    content: @Composable RowScope.() -> Unit,
) = NavigationBar(modifier = modifier, containerColor = backgroundColor, contentColor = contentColor, content = content)
