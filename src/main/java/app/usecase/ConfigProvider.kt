package app.usecase

import app.repository.AccedoControlRepository
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * Hands out the application configuration that the control repository holds (the cached one
 * until a newer one is loaded).
 */
open class ConfigProvider(val repository: AccedoControlRepository) {
    val appConfig: ApplicationConfiguration
        get() = repository.configState.value

    fun getApplicationConfiguration(): ApplicationConfiguration = appConfig

    fun getConfiguration(): ApplicationConfiguration = appConfig

    operator fun invoke(): ApplicationConfiguration = appConfig

    fun getConfig(): ApplicationConfiguration = appConfig
}
