package usecase

/**
 * Fetches the signed-in user's profile (ElevateViewModel takes it; nothing calls it yet).
 */
class GetUserProfileImpl
