/*
 * Wraps Material's Scaffold so that every screen gets the palette's background colour. Every slot
 * and setting the caller passes goes straight through to Scaffold unchanged; only backgroundColor
 * is fixed here, read from PaletteLocal at composition.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.FabPosition
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.PaletteLocal

/**
 * The screens' scaffold: Material's top bar, bottom bar and floating button slots over the
 * palette's background colour.
 */
@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) },
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    isFloatingActionButtonDocked: Boolean = false,
    content: @Composable (PaddingValues) -> Unit,
) {
    // With nothing passed, the screen gets a remembered scaffold state, a plain SnackbarHost bound
    // to that state's host, and an undocked floating button at the end. A caller therefore needs
    // to set only the slots it uses.
    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        topBar = topBar,
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        floatingActionButton = floatingActionButton,
        floatingActionButtonPosition = floatingActionButtonPosition,
        isFloatingActionButtonDocked = isFloatingActionButtonDocked,
        backgroundColor = PaletteLocal.current.backgroundColor(),
        content = content,
    )
}
