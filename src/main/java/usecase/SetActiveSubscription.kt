package usecase

/** The use case type under the package the view models import. */
typealias SetActiveSubscription = app.domain.impl.SetActiveSubscription
