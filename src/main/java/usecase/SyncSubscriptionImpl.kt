package usecase

/**
 * Syncs the user's store subscription with the middleware (ElevateViewModel takes it; nothing calls it yet).
 */
class SyncSubscriptionImpl
