package app.usecase

import app.di.ServiceLocator
import usecases.DownloadsRepository

/**
 * The downloads kept on this device, in the store of [serviceLocator].
 */
class DownloadsRepositoryImpl(val serviceLocator: ServiceLocator) : DownloadsRepository
