package tv.accedo.elevate.domain.model.safeMode

/**
 * The safe (family) mode setting as the middleware names it.
 */
enum class SafeModeValues { ON, OFF }
