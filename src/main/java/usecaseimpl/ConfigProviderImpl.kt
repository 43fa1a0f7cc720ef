package usecaseimpl

/** The configuration provider under the name this package's readers import; one type with usecase's. */
typealias ConfigProviderImpl = usecase.ConfigProviderImpl
