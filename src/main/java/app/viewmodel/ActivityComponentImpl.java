/*
 * Builds the collaborators of activities and view models from the singleton component. Each
 * factory method returns a lambda, so a view model's use cases are created only when a screen asks
 * for one, and each call creates new instances rather than sharing them. The builder collects a
 * SavedStateHandle and passes it to ViewModelFactoryMap, and the Hilt internal factory combines
 * that builder with the keys of the map.
 */
package app.viewmodel;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import java.util.Set;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import app.contentdetail.show.ShowDetailsViewModel;
import app.mycontent.MyContentViewModel;
import app.programdetails.ProgramDetailsViewModel;
import app.usecase.DownloadQueueImpl;
import app.usecase.GetAssetRecommendationsImpl;
import app.usecase.GetContentUseCase;
import app.usecase.GetEpisodesImpl;
import app.usecase.GetMovieDetailsImpl;
import app.usecase.GetMoviesByCategoryImpl;
import app.usecase.GetProgramDetailsImpl;
import app.usecase.GetShowsByCategoryImpl;
import app.usecase.PlayerState;
import app.usecase.RemoveAssetImpl;
import app.usecase.ShowServiceHolder;
import category.CategoryViewModel;
import category.ViewAllViewModel;
import category.ViewAllViewModelAssistedFactory;
import datasource.SubscriptionDataSourceImpl;
import moviedetail.MovieDetailsViewModel;
import repository.ChannelRepository;
import tv.accedo.elevate.app.ElevateActivity;
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity;

/**
 * The activity's component: injects the activities and hands the view-model keys and the
 * builder of ViewModelFactoryMap to hiltViewModel(), viewModels() and the screens' entry points.
 */
public final class ActivityComponentImpl extends BaseElevateActivity {
	/**
	 * Supplies the shared services; each factory reads it again whenever a view model is built.
	 */
	private final SingletonComponent singletonComponent;

	/**
	 * Passed unchanged to every ViewModelFactoryMap this class creates.
	 */
	private final ViewModelComponent retainedComponent;

	private final Activity activity;

	public ActivityComponentImpl(SingletonComponent singletonComponent, ViewModelComponent retainedComponent,
			Activity activity) {
		this.singletonComponent = singletonComponent;
		this.retainedComponent = retainedComponent;
		this.activity = activity;
	}

	/**
	 * Sets the activity's fields directly. Catalog gets a method reference, so getCatalog runs
	 * each time the activity uses it, not once here.
	 */
	@Override
	public void inject(ElevateActivity elevateActivity) {
		elevateActivity.appInfo = singletonComponent.getAppInfo();
		elevateActivity.stringResourceProvider = singletonComponent.getStringResourceProvider();
		elevateActivity.configProvider = SingletonComponent.provideConfigProvider(singletonComponent);
		elevateActivity.catalog = singletonComponent::getCatalog;
	}

	@Override
	public Set<String> getViewModelKeys() {
		// Builds a new map with an empty handle on every call, only to read its view-model keys.
		return new ViewModelFactoryMap(singletonComponent, retainedComponent, new SavedStateHandle())
				.getHiltViewModelMap().keySet();
	}

	@Override
	public ViewModelComponentBuilder getViewModelComponentBuilder() {
		return new ViewModelComponentBuilder() {
			// Null until savedStateHandle is called; each builder returned here keeps its own
			// handle, which build then hands to the map.
			private SavedStateHandle savedStateHandle;

			@Override
			public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
				savedStateHandle = handle;
				return this;
			}

			@Override
			public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
				// The lifecycle is ignored; the builder only returns itself so that calls can be
				// chained.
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
		// The keys and a fresh builder are recomputed on each call.
		return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
				getViewModelComponentBuilder());
	}

	/**
	 * The player activity receives only the string provider.
	 */
	@Override
	public void inject(PlayerActivity playerActivity) {
		playerActivity.stringResourceProvider = singletonComponent.getStringResourceProvider();
	}

	/**
	 * A new instance for each view model, all over the singleton's content repository.
	 */
	private PlayerState playerState() {
		return new PlayerState(singletonComponent.getContentRepository());
	}

	/**
	 * The three lambda arguments come from the screen, and the rest is fetched or built when the
	 * lambda runs. DownloadQueueImpl and RemoveAssetImpl receive apiClient() as their service
	 * locator.
	 */
	@Override
	public MovieDetailsViewModel.Factory movieDetailsViewModelFactory() {
		return (page, assetId, autoPlay) -> new MovieDetailsViewModel(page, assetId, autoPlay,
				new DownloadQueueImpl(singletonComponent.apiClient()), new RemoveAssetImpl(singletonComponent.apiClient()),
				singletonComponent.getConnectivityManager(), singletonComponent.appDataProvider(),
				new GetMovieDetailsImpl(singletonComponent.showService(), singletonComponent.getContentRepository(), singletonComponent.apiClient()),
				new GetAssetRecommendationsImpl(singletonComponent.getContentRepository()), playerState(),
				singletonComponent.accountUseCase(), singletonComponent.getLocalAnalyticsDataSourceHelper(),
				singletonComponent.connectivityChecker());
	}

	@Override
	public ProgramDetailsViewModel.ProgramDetailsViewModelFactory programDetailsViewModelFactory() {
		// The channel repository is created fresh over the local data source for each view model.
		return (page, channelId, programId, startTime, endTime) -> new ProgramDetailsViewModel(page, channelId, programId,
				startTime, endTime, new GetAssetRecommendationsImpl(singletonComponent.getContentRepository()),
				new GetProgramDetailsImpl(new ChannelRepository(singletonComponent.getLocalDataSource()), singletonComponent.getContentRepository()),
				singletonComponent.appDataProvider(), playerState(), singletonComponent.accountUseCase(),
				singletonComponent.getLocalAnalyticsDataSourceHelper(), singletonComponent.connectivityChecker());
	}

	@Override
	public ShowDetailsViewModel.Factory showDetailsViewModelFactory() {
		// Uses the same download, removal and recommendation use cases as the movie details, plus
		// an episodes lookup, each as a new instance.
		return (page, seasonId, showId, languageCode, showDownloads) -> new ShowDetailsViewModel(page, seasonId, showId,
				languageCode, showDownloads, SingletonComponent.provideGetShowDetails(singletonComponent),
				new GetEpisodesImpl(singletonComponent.showService(), singletonComponent.getContentRepository(), singletonComponent.apiClient()),
				new DownloadQueueImpl(singletonComponent.apiClient()), new RemoveAssetImpl(singletonComponent.apiClient()),
				new GetAssetRecommendationsImpl(singletonComponent.getContentRepository()), singletonComponent.getConnectivityManager(),
				singletonComponent.appDataProvider(), playerState(), singletonComponent.accountUseCase(),
				singletonComponent.getLocalAnalyticsDataSourceHelper(), singletonComponent.connectivityChecker());
	}

	@Override
	public MyContentViewModel.Factory myContentViewModelFactory() {
		// Subscription data comes from a new data source over the app preferences.
		return page -> new MyContentViewModel(page, new ShowServiceHolder(singletonComponent.showService()),
				singletonComponent.getContentRepository(), new SubscriptionDataSourceImpl(singletonComponent.getAppPreferences()));
	}

	@Override
	public ViewAllViewModelAssistedFactory viewAllViewModelFactory() {
		// Receives showService and the config provider directly, besides two content use cases.
		return (page, title, query, viewAllType, containerTemplate) -> new ViewAllViewModel(page, title, query, viewAllType,
				containerTemplate, new GetContentUseCase(singletonComponent.getContentRepository()),
				new GetAssetRecommendationsImpl(singletonComponent.getContentRepository()), singletonComponent.showService(),
				singletonComponent.appDataProvider(), SingletonComponent.provideConfigProvider(singletonComponent));
	}

	@Override
	public CategoryViewModel.CategoryViewModelFactory categoryViewModelFactory() {
		// Both category use cases share the singleton's content repository.
		return (page, title, categoryId, categoryType) -> new CategoryViewModel(page, title, categoryId, categoryType,
				new GetMoviesByCategoryImpl(singletonComponent.getContentRepository()),
				new GetShowsByCategoryImpl(singletonComponent.getContentRepository()));
	}
}
