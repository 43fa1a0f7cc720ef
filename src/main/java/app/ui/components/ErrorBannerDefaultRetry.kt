/*
 * A retry action that does nothing, used as ErrorBanner's default onRetry.
 */
package app.ui.components

object ErrorBannerDefaultRetry: () -> Unit {
    override fun invoke() {

    }
}
