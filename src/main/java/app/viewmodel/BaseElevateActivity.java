/*
 * An abstract base that declares no methods of its own. It joins the Hilt activity component with
 * entry points for view-model factories and activity creation, two screen entry points, the
 * view-model factory provider, and the activity and player injectors.
 */
package app.viewmodel;

import app.player.PlayerActivityInjector;
import app.screen.contract.CategoryScreenEntryPoint;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;

import dagger.hilt.internal.GeneratedComponent;

import di.ViewModelFactoryProvider;

import entrypoint.PageScreenEntryPoint;

public abstract class BaseElevateActivity
		implements
		DefaultViewModelFactories.ActivityEntryPoint,
		HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
		GeneratedComponent,
		ActivityInjector,
		ActivityComponent,
		CategoryScreenEntryPoint,
		ViewModelFactoryProvider,
		PageScreenEntryPoint,
		PlayerActivityInjector {
}
