package di

import android.app.Activity
import android.content.Context
import dagger.hilt.android.EntryPointAccessors

/**
 * The activity component's entry points, for screens that hold only a context.
 */
object ActivityEntryPoints {
    fun <T> get(entryPoint: Class<T>, context: Context): T =
        EntryPointAccessors.fromActivity(context as Activity, entryPoint)
}
