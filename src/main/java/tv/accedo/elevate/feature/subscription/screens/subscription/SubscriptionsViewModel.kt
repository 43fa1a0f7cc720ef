/*
 * Runs the subscription plans screen. At creation it reads the user name, user state and package
 * type from saved state, picks either the CMS plans or a single free plan for an eligible super
 * cell user, and preselects a plan. Store purchase results come back through
 * billingClient.purchaseUpdates, which SubscriptionStatusFlow collects for the whole life of the
 * view model. Vouchers and the ISP plan are handled by coroutines started in viewModelScope, and
 * these coroutines reach the state through the internal accessors. After a TOO_MANY_ATTEMPTS
 * error, a countdown locks redeeming.
 */
package tv.accedo.elevate.feature.subscription.screens.subscription

import android.app.Activity
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingClientWrapper
import app.datasource.coroutines.ConnectivityChecker
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import subscription.ui.ActivateVoucherCoroutine
import subscription.ui.SubscriptionStatusFlow
import subscription.ui.SubscriptionViewState
import tv.accedo.elevate.domain.model.cms.Feature
import tv.accedo.elevate.domain.model.cms.Header
import tv.accedo.elevate.domain.model.cms.Option
import tv.accedo.elevate.domain.model.cms.PeriodType
import tv.accedo.elevate.domain.model.cms.Plans
import tv.accedo.elevate.domain.model.cms.Price
import tv.accedo.elevate.domain.model.cms.PriceUnit
import tv.accedo.elevate.domain.model.cms.SubscriptionOptions
import tv.accedo.elevate.domain.model.subscription.EligibilityStatus
import tv.accedo.elevate.domain.model.subscription.PackageType
import app.domain.impl.ActivateVoucher
import app.usecase.GetActiveSubscription
import app.domain.impl.SetActiveSubscription
import app.domain.impl.SuperCellSubscription
import app.usecase.ActivateVoucherImpl
import usecase.ConfigProviderImpl
import app.usecase.GetActiveSubscriptionImpl
import app.usecase.SetActiveSubscriptionImpl
import app.usecase.SuperCellSubscriptionImpl
import subscription.ui.SuperCellRedemptionCoroutine

class SubscriptionsViewModel(
    // The voucher screen's contact mail names the device's stored muid.
    val deviceDataSource: ConnectivityChecker,
    planRepository: ActivateVoucherImpl,
    userRepository: SetActiveSubscriptionImpl,
    subscriptionApi: GetActiveSubscriptionImpl,
    configProvider: ConfigProviderImpl,
    eligibilityRepository: SuperCellSubscriptionImpl,
    savedStateHandle: SavedStateHandle,
    applicationContext: Context
) : ViewModel() {

    var paymentHandler: Job? = null

    /**
     * Stored under the interface types and kept internal so the module's handlers can call them.
     */
    internal val planRepository: ActivateVoucher = planRepository
    internal val userRepository: SetActiveSubscription = userRepository
    private val subscriptionApi: GetActiveSubscription = subscriptionApi
    internal val eligibilityRepository: SuperCellSubscription = eligibilityRepository

    /**
     * All three saved-state keys are required: if any is missing, creating the view model throws
     * IllegalStateException.
     */
    internal val userName = savedStateHandle.get<String>(
        "superCellUserName"
    ) ?: throw IllegalStateException("Required value was null.")

    private val userState =
        savedStateHandle.get<String>("superCellUserState") ?: throw IllegalStateException("Required value was null.")

    private val superCellPackageType: PackageType = savedStateHandle.get<PackageType>(
        "superCellPackageType"
    ) ?: throw IllegalStateException("Required value was null.")


    /**
     * This view model owns its billing client, creates it while holding the shared lock and
     * disconnects it in onCleared.
     */
    private val billingClient = synchronized(BillingClientWrapper.LOCK) {
        BillingClientWrapper(applicationContext)
    }

    private val _uiState = MutableStateFlow(SubscriptionViewState.DEFAULT)
    val uiState = _uiState.asStateFlow()

    /**
     * Set from outside through setProcessing; nothing in this class reads it.
     */
    private val _processing = MutableStateFlow(false)
    val processing = _processing.asStateFlow()

    private val _retryCount = MutableStateFlow(0)
    val retryCountState = _retryCount.asStateFlow()

    private val _restoring = MutableStateFlow(false)
    val restoring = _restoring.asStateFlow()

    init {
        // The collection runs until viewModelScope is cancelled, and subscribe depends on it to
        // deliver the result of the store flow.
        SubscriptionStatusFlow(billingClient.purchaseUpdates, this)
            .launchIn(viewModelScope)
        val actualPlans =
            configProvider.invoke().androidSubscriptionPlansScreen
        // Eligible super cell users get a single free plan instead of the CMS plans
        val subscriptionOptionForSuperCell = if (userName.isNotEmpty() && userState == EligibilityStatus.ELIGIBLE.name) {
            // Keeps the CMS action and close buttons, header description and subtitle, and global
            // features, and replaces the plan list with one monthly option priced 0.0 in all three
            // price units.
            SubscriptionOptions(
                actualPlans.actionButton,
                actualPlans.closeButton,
                Header(
                    actualPlans.header?.description ?: "",
                    actualPlans.header?.subtitle ?: "",
                    "subscription_isp"
                ),
                Plans(
                    listOf(
                        Option(
                            listOf(
                                Feature(
                                    "free",
                                    true,
                                )
                            ),
                            PeriodType.monthly,
                            null,
                            Price(
                                PriceUnit(
                                    0.0,
                                    "IQD",
                                    "0.00"
                                ),
                                PriceUnit(
                                    0.0,
                                    "$",
                                    "0.00"
                                ),
                                PriceUnit(
                                    0.0,
                                    "$",
                                    "0.00"
                                )
                            ),
                            null,
                            null,
                            when (superCellPackageType){
                                // The package type from saved state picks the option's package
                                // string, and any other type falls back to "subscription_isp".
                                PackageType.Entertainment -> "entertainmentPackage"
                                PackageType.Sport -> "sportsPackage"
                                PackageType.Ultimate -> "ultimatePackage"
                                else -> "subscription_isp"
                            },
                            null,
                            true,
                        )
                    ),
                    "super_cell"
                ),
                actualPlans.globalFeatures,
            )
        } else {
            actualPlans
        }
        // Preselect the recommended plan, or the first one if none is recommended
        val recommended = subscriptionOptionForSuperCell.subscriptionOptions?.options?.indexOfFirst {
            it.recommended != null
        }?.takeIf {
            it != -1
        } ?: 0
        // Null when the chosen options carry no option list.
        val selectedPlan = subscriptionOptionForSuperCell.subscriptionOptions?.options?.get(recommended)
        _uiState.update {
            it.copy(
                subscriptionOptions = subscriptionOptionForSuperCell,
                selectedPlan = selectedPlan
            )
        }
    }

    override fun onCleared() {
        billingClient.disconnect()
    }

    internal fun setProcessing(processing: Boolean) {
        _processing.update { processing }
    }

    /**
     * On success it reads the first subscription's packageCode, or 0 when the list is empty or the
     * code is null. A non-free package calls onSubscribed and then shows PaymentSuccess, and a
     * free one shows ServerErrorPayment.
     */
    internal fun validateStoreActiveSubscriptions(onSubscribed: (() -> Unit)?) {
        viewModelScope.launch {
            val result = subscriptionApi()
            result.onSuccess { response ->
                val packageCode = response.subscriptions.firstOrNull()?.packageCode ?: 0
                if (!PackageType.valueFor(packageCode).isFree()) {
                    onSubscribed?.invoke()
                    _uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            subscriptionStatus = PaymentState.PaymentSuccess,
                            showSubscriptionPaymentStatus = true
                        )
                    }
                } else {
                    _uiState.update { state ->
                        state.copy(
                            isLoading = false,
                            subscriptionStatus = PaymentState.ServerErrorPayment,
                            showSubscriptionPaymentStatus = true
                        )
                    }
                }
            }
            // A failed call also shows ServerErrorPayment, so each of the three outcomes clears
            // isLoading and opens the payment status.
            if (result.exceptionOrNull() != null) {
                _uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        subscriptionStatus = PaymentState.ServerErrorPayment,
                        showSubscriptionPaymentStatus = true
                    )
                }
            }
        }
    }

    // The purchase, voucher and countdown handlers read and write the state under these names.
    internal val mutableUiState get() = _uiState
    internal val retryCount get() = _retryCount
    internal val mutableRestoring get() = _restoring

    /**
     * Lets module code reach the private subscriptionApi without holding a reference to it.
     */
    internal suspend fun getActiveSubscriptionsApi() = subscriptionApi()

    /**
     * Redeeming starts open, and startTimer closes it until the countdown ends.
     */
    private val _isRedeemAvailable = MutableStateFlow(true)
    val isRedeemAvailable = _isRedeemAvailable.asStateFlow()

    private val _remainingTime = MutableStateFlow(0)
    val remainingTime = _remainingTime.asStateFlow()

    /**
     * The redemption runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun redeemVoucher(voucherCode: String) {
        viewModelScope.launch { ActivateVoucherCoroutine(this@SubscriptionsViewModel, voucherCode) }
    }

    /**
     * After too many refused vouchers redeeming stays closed for a while; the screen shows the
     * seconds left. A second call while the lock runs does not restart it.
     */
    fun startTimer(viewState: SubscriptionViewState) {
        // The flag is cleared before the coroutine launches, so a call that follows at once
        // already sees redeeming closed.
        if (viewState.errorCode != "TOO_MANY_ATTEMPTS" || !_isRedeemAvailable.value) return
        _isRedeemAvailable.value = false
        viewModelScope.launch {
            // Counting from 60, each pass waits one second and subtracts one, so after 60 passes
            // the value reaches 0 and redeeming opens again about a minute later.
            _remainingTime.value = VOUCHER_LOCK_SECONDS
            while (_remainingTime.value > 0) {
                delay(1000L)
                _remainingTime.value -= 1
            }
            _isRedeemAvailable.value = true
        }
    }

    /**
     * Replaces the selection without checking that the option belongs to the current plan list.
     */
    fun selectPlan(option: Option) {
        _uiState.update { it.copy(selectedPlan = option) }
    }

    /** Opens the store's purchase flow for the selected plan (the outcome arrives in purchaseUpdates), or redeems the ISP plan. */
    fun subscribe(activity: Activity) {
        // The internet provider's plan is redeemed on the server, not bought in the store.
        if (_uiState.value.selectedPlan?.isISP == true) {
            // isLoading is set before the redemption coroutine starts, so the screen shows loading
            // at once.
            _uiState.update { it.copy(isLoading = true) }
            viewModelScope.launch { SuperCellRedemptionCoroutine(this@SubscriptionsViewModel) }
            return
        }
        // With no selected plan or no planId, this returns without touching isLoading.
        val planId = _uiState.value.selectedPlan?.planId ?: return
        _uiState.update { it.copy(isLoading = true) }
        // Only opens the store UI; the result comes back through the purchaseUpdates collection
        // started in init.
        billingClient.launchBillingFlow(activity, planId)
    }

    private companion object {
        /**
         * Length of the voucher lock in seconds, used by startTimer.
         */
        const val VOUCHER_LOCK_SECONDS = 60
    }
}
