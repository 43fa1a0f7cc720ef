package app.account

/** The signed-in user's id (empty for the device), under the name the episodes use case reads. */
typealias UserCredentialsFlow = WatchedAssetsUserIdFlow
