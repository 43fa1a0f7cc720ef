/*
 * Reports whether the app's manifest flags mark it debuggable.
 */
package app.core

import android.content.Context
import android.content.pm.ApplicationInfo

internal fun Context.isDebuggable(): Boolean =
    this.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
