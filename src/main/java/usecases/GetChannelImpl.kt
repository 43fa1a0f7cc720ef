package usecases

/** A channel's programmes under the name the guide screen imports; one type with app.usecase.GetContentImpl2. */
typealias GetChannelImpl = app.usecase.GetContentImpl2
