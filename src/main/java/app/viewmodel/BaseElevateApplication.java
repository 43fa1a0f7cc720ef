/*
 * An abstract base that joins the entry point for building activity-retained components with the
 * application injector, and adds no members.
 */
package app.viewmodel;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseElevateApplication
	implements
		HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
		GeneratedComponent,
		ApplicationInjector {
}
