package usecases

/** The guide's channel list under the name the guide screen imports; one type with app.usecase.GetContentImpl. */
typealias GetEpgChannelServicesImpl = app.usecase.GetContentImpl
