/*
 * An abstract base that makes a Hilt view-model component which also exposes the entry point for
 * the view-model factory maps.
 */
package app.viewmodel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelFactoryBase
		implements
		ViewModelComponent,
		HiltViewModelFactory.ViewModelFactoriesEntryPoint,
		GeneratedComponent {
}
