/*
 * Sends the user to the subscribe flow using the current auth state, whether a phone number is
 * stored, and the package type.
 */
package actions

import androidx.compose.runtime.State
import app.navigation.HomeNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

class SubscribeWithAuthAction(
    val navigator: HomeNavigator,
    val authState: State<AuthState>,
    val viewModel: ElevateViewModel,
) : () -> Unit {
    override fun invoke() {
        // authState is read when the action runs. A blank stored number gives hasPhoneNumber
        // false. No deep link is passed.
        navigator.navigateToSubscribe(
            authState = authState.value,
            hasPhoneNumber = viewModel.userPhoneNumber.isNotEmpty(),
            packageType = viewModel.packageType,
            deepLink = null,
        )
    }
}
