package app.di

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ne.b0_2

class StoreModule(context: Context) : DependencyProvider {

    /**
     * Only the read-only view is kept, so this value never changes after creation.
     */
    val state = MutableStateFlow(b0_2.a).asStateFlow()
}
