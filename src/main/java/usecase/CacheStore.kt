package usecase

/** The download queue under the name the movie page imports. */
typealias CacheStore = app.usecase.DownloadQueueImpl
