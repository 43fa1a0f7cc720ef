/*
 * Builds the OTP validation route from the three phone values and pushes it onto the navigation
 * stack.
 */
package actions

import app.navigation.HomeNavigator

class OtpValidationRouteAction(
    val navigator: HomeNavigator,
) : (String, String, String) -> Unit {
    override fun invoke(fullNumber: String, phoneNumber: String, countryCode: String) {
        // Each placeholder is replaced as plain text. For example, "+15550100", "5550100" and "1"
        // give collect_number-otp-validation/+15550100/5550100/1.
        val destination = "collect_number-otp-validation/{full_number}/{phone_number}/{country_code}"
            .replace("{full_number}", fullNumber)
            .replace("{phone_number}", phoneNumber)
            .replace("{country_code}", countryCode)
        navigator.push(destination = destination, replaceTop = false)
    }
}
