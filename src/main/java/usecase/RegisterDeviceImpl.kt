package usecase

/**
 * Registers this device with the user's account (ElevateViewModel takes it; nothing calls it yet).
 */
class RegisterDeviceImpl
