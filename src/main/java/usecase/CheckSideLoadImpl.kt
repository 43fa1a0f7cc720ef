package usecase

import android.content.Context

/**
 * Gives the side-load check the app's context, whose package manager names the installer.
 */
class CheckSideLoadImpl(val context: Context)
