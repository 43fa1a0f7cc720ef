package usecase

import app.repository.AccedoControlRepository
import app.usecase.ConfigProvider

/**
 * The configuration provider the view models are given.
 */
class ConfigProviderImpl(repository: AccedoControlRepository) : ConfigProvider(repository)
