package app.viewmodel

import android.app.Activity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl

/**
 * The activity-retained component: lives as long as an activity's view models, builds the
 * activity's component and, through it, the view-model components of ViewModelFactoryMap.
 */
class ViewModelComponent(val singletonComponent: SingletonComponent) : BaseActivityRetainedComponent() {
    private val lifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
        private lateinit var activity: Activity

        override fun activity(activity: Activity) = apply { this.activity = activity }

        override fun build() = ActivityComponentImpl(singletonComponent, this@ViewModelComponent, activity)
    }
}
