package usecaseimpl

/** The active subscription use case under the package the subscription view models import. */
typealias GetActiveSubscriptionImpl = app.usecase.GetActiveSubscriptionImpl
