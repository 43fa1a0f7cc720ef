/*
 * Builds an OTP-validation route by putting the full phone, phone number, country code and
 * subscription flag into a route template, then asks the navigator to open it with false as the
 * second argument.
 */
package actions

import feature.login.navigation.OtpDestinations
import app.navigation.HomeNavigator

class OtpNavigationAction(private val navigator: HomeNavigator) : (String, String, String, Boolean) -> Unit {

    override fun invoke(fullPhone: String, phoneNumber: String, countryCode: String, proceedToSubscription: Boolean) {
        val arguments = OtpDestinations.otpArguments
        // Values are inserted as they are, without encoding, e.g. countryCode "+44" and flag false
        // end the route with "/+44?proceed_to_subscription=false".
        val route = "otp-validation/{full_number}/{phone_number}/{country_code}?proceed_to_subscription={proceed_to_subscription}"
            .replace("{full_number}", fullPhone)
            .replace("{phone_number}", phoneNumber)
            .replace("{country_code}", countryCode)
            .replace("{proceed_to_subscription}", proceedToSubscription.toString())
        navigator.navigateToScreen(route, false)
    }
}
