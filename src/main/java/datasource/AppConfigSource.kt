package datasource

import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * Where the app's last loaded configuration is read from.
 */
interface AppConfigSource {
    fun getApplicationConfiguration(): ApplicationConfiguration
}
