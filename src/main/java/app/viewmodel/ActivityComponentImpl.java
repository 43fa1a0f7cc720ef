package app.viewmodel;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import java.util.Set;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import tv.accedo.elevate.app.ElevateActivity;

/**
 * The activity's component: injects the activities and hands the view-model keys and the
 * builder of ViewModelFactoryMap to hiltViewModel(), viewModels() and the screens' entry points.
 */
public final class ActivityComponentImpl extends BaseElevateActivity {
	private final SingletonComponent singletonComponent;

	private final ViewModelComponent retainedComponent;

	private final Activity activity;

	public ActivityComponentImpl(SingletonComponent singletonComponent, ViewModelComponent retainedComponent,
			Activity activity) {
		this.singletonComponent = singletonComponent;
		this.retainedComponent = retainedComponent;
		this.activity = activity;
	}

	@Override
	public void inject(ElevateActivity elevateActivity) {
		elevateActivity.appInfo = singletonComponent.getAppInfo();
		elevateActivity.stringResourceProvider = singletonComponent.getStringResourceProvider();
		elevateActivity.getApplicationConfiguration = SingletonComponent.provideConfigProvider(singletonComponent);
		elevateActivity.catalog = singletonComponent::getCatalog;
	}

	@Override
	public Set<String> getViewModelKeys() {
		return new ViewModelFactoryMap(singletonComponent, retainedComponent, new SavedStateHandle())
				.getHiltViewModelMap().keySet();
	}

	@Override
	public ViewModelComponentBuilder getViewModelComponentBuilder() {
		return new ViewModelComponentBuilder() {
			private SavedStateHandle savedStateHandle;

			@Override
			public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
				savedStateHandle = handle;
				return this;
			}

			@Override
			public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
				return this;
			}

			@Override
			public ViewModelFactoryMap build() {
				return new ViewModelFactoryMap(singletonComponent, retainedComponent, savedStateHandle);
			}
		};
	}

	@Override
	public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
		return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
				getViewModelComponentBuilder());
	}
}
