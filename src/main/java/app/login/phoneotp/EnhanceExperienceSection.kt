/*
 * Shows a full-width card titled with the enhance-your-experience string. The card holds one close
 * action button, and that button's click calls the callback supplied at construction.
 */
package app.login.phoneotp

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.components.ActionButton
import app.ui.components.ContentCard
import tv.app1001.android.R

class EnhanceExperienceSection(private val onClick: () -> Unit)  : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ContentCard(
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.enhanceYourExperience)
        ) {
            ActionButton(text = stringResource(R.string.close), onClick = onClick)
        }
    }


}
