package usecase

/** The ISP data use case under the name the main view model imports. */
typealias GetIspDataImpl = app.usecase.GetIspDataImpl
