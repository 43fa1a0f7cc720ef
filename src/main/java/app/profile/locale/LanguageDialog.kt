/*
 * Full-screen language picker that reads the locale list and current locale from the profile view
 * model's combined state. It draws one radio-style row per locale and keeps the user's pick in
 * saveable local state. Tapping a row only updates that pick; nothing leaves the screen until the
 * save button hands the chosen code to onNewLanguageSet. The top bar's close action calls
 * onDismiss, and wider screens inset the list by a width-derived side margin.
 */
package app.profile.locale

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.LocalPalette
import app.ui.components.AppButton
import app.ui.components.AppSurface
import app.ui.components.AppTopBar
import app.ui.components.DialogAction
import tv.accedo.elevate.domain.model.cms.LocaleData
import tv.accedo.elevate.feature.profile.ProfileViewModel
import tv.app1001.android.R

/**
 * Tappable row showing a locale's name with a radio icon; it holds no state, so the caller decides
 * selection and what a tap does.
 */
@Composable
fun LocaleOption(
    localeData: LocaleData,
    selected: Boolean,
    onSelected: (LocaleData) -> Unit
) {
    // Arabic is listed under its own script
    (if (localeData.displayName == "Arabic") "العربية" else localeData.displayName).let {
        // The whole padded column is the click target, so a tap anywhere on the row reports this
        // locale.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 16.dp, bottom = 16.dp)
                .clickable(onClick = { onSelected(localeData) })
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the name all width left after the fixed 24 dp icon, keeping
                // icons aligned at the end.
                Text(
                    modifier = Modifier.weight(1f),
                    text = it, color = Color.White,
                    style = MaterialTheme.typography.titleSmall
                )
                // Both drawable and tint switch on selected: palette accent colour when chosen,
                // light grey otherwise.
                Icon(
                    painter = painterResource(
                        if (selected) R.drawable.radio_selected else R.drawable.radio_unselected
                    ),
                    contentDescription = "option selector",
                    modifier = Modifier.size(24.dp),
                    tint = if (selected) {
                        LocalPalette.current.accentColor()
                    } else Color.LightGray
                )
            }
        }
    }
}


@Composable
fun LanguageDialog(
    model : ProfileViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    onNewLanguageSet: (code: String) -> Unit
) {
    val state by model.combinedState.collectAsStateWithLifecycle()

    // Keyed on state, so each new state emission resets the pick to the current locale code;
    // between emissions the pick survives configuration changes.
    val selectedCode = rememberSaveable(state) {
        mutableStateOf(state.currentLocale.code)
    }

    AppSurface {
        Column(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
            AppTopBar(
                navigationIcon = { DialogAction(onDismiss = onDismiss) },
                title = stringResource(R.string.languageHeader)
            )
            // Example: at 1000 dp the margin is 1000 * 32 / 100 = 320 dp by integer division, so
            // each side gets 336 dp of padding; below 905 dp or from 1440 dp up it is 0 dp,
            // leaving only 16 dp.
            val screenWidthDp = LocalConfiguration.current.screenWidthDp
            // Wider screens get an extra side margin of about a third of the width
            val sideMargin = when (screenWidthDp) {
                in 0 until 600 -> 0.dp
                in 600 until 905 -> 0.dp
                in 905 until 1240 -> (LocalConfiguration.current.screenWidthDp * 32 / 100).dp
                in 1240 until 1440 -> (LocalConfiguration.current.screenWidthDp * 32 / 100).dp
                else -> 0.dp
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = sideMargin + 16.dp, vertical = 16.dp)
            ) {
                // A row is marked when its code equals the pick; tapping it only rewrites the
                // pick.
                state.locales.forEach {
                    LocaleOption(
                        localeData = it,
                        selected = selectedCode.value == it.code,
                        onSelected = { localeData ->
                            selectedCode.value = localeData.code
                        }
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                // The third positional argument is true only while the pick differs from the
                // current locale; the click passes the picked code string, not a LocaleData.
                AppButton(
                    stringResource(R.string.saveAndRestart),
                    Modifier.fillMaxWidth(),
                    selectedCode.value != state.currentLocale.code,
                    false,
                    false,
                    fontSize = 16.sp,
                    onClick = { onNewLanguageSet(selectedCode.value) }
                )
            }
        }
    }
}
