package app.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.BackButton

/**
 * The frame of the sign-in screens: a back button, then the header, the form ([content]), the
 * action row ([topBar], where the screens put their continue button) and the footer, top to bottom.
 */
@Composable
fun BaseLoginScreen(
    header: @Composable () -> Unit = {},
    topBar: @Composable BoxScope.() -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
    footer: @Composable () -> Unit = {},
    onBackClick: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp)) {
        BackButton(onClick = onBackClick)
        header()
        Box(modifier = Modifier.fillMaxWidth(), content = content)
        Spacer(modifier = Modifier.height(24.dp))
        Box(modifier = Modifier.fillMaxWidth(), content = topBar)
        footer()
    }
}
