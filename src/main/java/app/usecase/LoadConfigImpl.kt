package app.usecase

import app.repository.AccedoControlRepository

/**
 * Loads the CMS's published configuration files.
 */
class LoadConfigImpl(private val repository: AccedoControlRepository) {
    suspend operator fun invoke(): Result<Unit> = repository.loadConfiguration()
}
