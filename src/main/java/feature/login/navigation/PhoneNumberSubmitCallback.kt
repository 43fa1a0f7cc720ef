/*
 * Adapts a four-argument submit handler to a three-argument callback by appending the fixed
 * proceedToSubscription flag after the full number, the number and the country code.
 */
package feature.login.navigation

class PhoneNumberSubmitCallback(
    private val onPhoneNumberSubmitted: (String, String, String, Boolean) -> Unit,
    private val proceedToSubscription: Boolean
): Function3<String, String, String, Unit> {
    override fun invoke(
        fullPhoneNumber: String,
        phoneNumber: String,
        countryCode: String,
    ) {
        onPhoneNumberSubmitted(
            fullPhoneNumber,
            phoneNumber,
            countryCode,
            proceedToSubscription
        )
    }
}
