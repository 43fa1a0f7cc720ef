package usecases

/**
 * The downloads kept on this device (the downloads page reads them through the store).
 */
interface DownloadsRepository
