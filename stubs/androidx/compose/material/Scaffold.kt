// Stand-in for Material 2 Compose (androidx.compose.material), which the registry does not serve:
// Scaffold, its state, the snackbar host, the floating action button and AlertDialog, handed on to
// material3's.
package androidx.compose.material

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** Where a scaffold's snackbars are shown from. */
typealias SnackbarHostState = androidx.compose.material3.SnackbarHostState

/** The state a Scaffold keeps: its snackbar host. */
class ScaffoldState(val snackbarHostState: SnackbarHostState)

@Composable
fun rememberScaffoldState(snackbarHostState: SnackbarHostState = remember { SnackbarHostState() }): ScaffoldState =
    remember(snackbarHostState) { ScaffoldState(snackbarHostState) }

/** Shows the current snackbar of a host state. */
@Composable
fun SnackbarHost(hostState: SnackbarHostState, modifier: Modifier = Modifier) =
    androidx.compose.material3.SnackbarHost(hostState, modifier)

/** Where a floating action button sits. */
enum class FabPosition { Center, End }

/** The screen's frame: top and bottom bars, snackbars, a floating button and the content between. */
@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) },
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    isFloatingActionButtonDocked: Boolean = false,
    backgroundColor: Color = MaterialTheme.colors.background,
    content: @Composable (PaddingValues) -> Unit,
) = androidx.compose.material3.Scaffold(
    modifier = modifier,
    topBar = topBar,
    bottomBar = bottomBar,
    snackbarHost = { snackbarHost(scaffoldState.snackbarHostState) },
    floatingActionButton = floatingActionButton,
    floatingActionButtonPosition = when (floatingActionButtonPosition) {
        FabPosition.Center -> androidx.compose.material3.FabPosition.Center
        FabPosition.End -> androidx.compose.material3.FabPosition.End
    },
    containerColor = backgroundColor,
    content = content,
)

/** A round button floating over the content. */
@Composable
fun FloatingActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.small,
    backgroundColor: Color = MaterialTheme.colors.primary,
    content: @Composable () -> Unit,
) = androidx.compose.material3.FloatingActionButton(
    onClick = onClick,
    modifier = modifier,
    shape = shape,
    containerColor = backgroundColor,
    content = content,
)

/** A dialog with a title, a text and a confirm button. */
@Composable
fun AlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    title: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null,
) = androidx.compose.material3.AlertDialog(
    onDismissRequest = onDismissRequest,
    confirmButton = confirmButton,
    modifier = modifier,
    title = title,
    text = text,
)
