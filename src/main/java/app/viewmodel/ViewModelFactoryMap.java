/*
 * Supplies Hilt's view-model factory with one provider per view model, keyed by the view model's
 * fully qualified class name. The constructor creates fourteen SwitchingProviders, each fixed to
 * an index, and getHiltViewModelMap hands them out. When the factory calls get() on one, the
 * switch on that index builds the view model from accessors and static provide methods on the
 * singleton component. The saved-state handle given to the constructor stays on this instance and
 * is read only at get() time, so every view model built through one instance shares that handle.
 */
package app.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableMap;

import app.account.ContentRepositoryImpl;
import app.account.datasource.AccountDataSourceImpl;

import app.usecase.AccountUseCase;
import app.usecase.ActivateAccountOsn;
import app.usecase.ActivateAccountTod;
import app.usecase.ActivateVoucherImpl;
import app.usecase.AuthTokenImpl;
import app.usecase.BookmarkRepository;
import app.usecase.CheckEligibilitySuperCellImpl;
import app.usecase.CheckGeoLockImpl;
import app.usecase.ConfigProvider;
import app.usecase.CreateUserMuidImpl;
import app.usecase.DeleteMuidImpl;
import app.usecase.DeleteMuidLocallyImpl;
import app.usecase.DeleteUserAccountImpl;
import app.usecase.DownloadProgressImpl;
import app.usecase.DownloadQueueImpl;
import app.usecase.DownloadsRepositoryImpl;
import app.usecase.GetAccountImpl;
import app.usecase.GetActiveSubscription;
import app.usecase.GetActiveSubscriptionImpl;
import app.usecase.GetBrightCoveAuthContentToken;
import app.usecase.GetContentImpl;
import app.usecase.GetContentImpl2;
import app.usecase.GetEpisodesImpl;
import app.usecase.GetIspDataImpl;
import app.usecase.GetMovieDetailsImpl;
import app.usecase.GetSafeModeStatusImpl;
import app.usecase.GetStarzplayContentTokenImpl;
import app.usecase.GetUserImpl;
import app.usecase.LoginUserImpl;
import app.usecase.LoginUserSocialMediaImpl;
import app.usecase.LogoutUser;
import app.usecase.OtpValidationImpl;
import app.usecase.PlayerState;
import app.usecase.PostSafeModeStatusImpl;
import app.usecase.RefreshUserTokenImpl;
import app.usecase.RemoveAssetImpl;
import app.usecase.SearchMoviesImpl;
import app.usecase.SearchSeriesImpl;
import app.usecase.SearchShowsImpl;
import app.usecase.SetActiveSubscriptionImpl;
import app.usecase.SuperCellSubscriptionImpl;
import app.usecase.SvodOtpValidationImpl;
import app.usecase.UpdateUserPhoneNumberAccount;
import app.usecase.UserSuperCellUseCase;
import app.domain.impl.UpdateUserMuidImpl;

import datasource.SubscriptionDataSourceImpl;

import device.MuidProvider;

import kotlinx.coroutines.Dispatchers;

import navigation.NavMenuToNavigationItemMapper;
import navigation.RouteMapToSubNavigationItemMapper;

import usecase.CheckSideLoadImpl;
import usecase.GetApplicationConfigurationImpl;
import usecase.GetApplicationStatusImpl;
import usecase.GetSafeModeSettingsImpl;
import usecase.GetUserProfileImpl;
import usecase.ObserveAuthStateImpl;
import usecase.RegisterDeviceImpl;
import usecase.SyncSubscriptionImpl;
import usecase.ValidateSessionImpl;

import tv.accedo.elevate.app.ElevateViewModel;
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel;
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel;
import tv.accedo.elevate.app.ui.splash.SplashViewModel;
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel;
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel;
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel;
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel;
import tv.accedo.elevate.feature.profile.ProfileViewModel;
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel;
import tv.accedo.elevate.feature.search.SearchViewModel;
import tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel;
import tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel;
import tv.accedo.elevate.feature.subscription.screens.subscription_plan.SubscriptionPlanViewModel;

/**
 * Extending ViewModelFactoryBase lets an instance serve as the component that Hilt's factory asks
 * for both the plain and the assisted view-model maps.
 */
public final class ViewModelFactoryMap extends ViewModelFactoryBase {
  /**
   * Provider fields are public and not final. A map already returned by getHiltViewModelMap keeps
   * the provider object it was built with, so replacing a field afterwards affects only maps built
   * later.
   */
  public SwitchingProvider<AlsharCastExpandedViewModel> castExpandedViewModelProvider;

  public SwitchingProvider<BrightcoveViewModel> brightcoveViewModelProvider;

  public SwitchingProvider<DownloadsScreenViewModel> downloadsViewModelProvider;

  public SwitchingProvider<ElevateViewModel> elevateViewModelProvider;

  public SwitchingProvider<LoginViewModel> loginViewModelProvider;

  public SwitchingProvider<ManageSubscriptionViewModel> manageSubscriptionViewModelProvider;

  public SwitchingProvider<MoreSettingsViewModel> moreSettingsViewModelProvider;

  public SwitchingProvider<OtpValidationViewModel> otpValidationViewModelProvider;

  public SwitchingProvider<ProfileViewModel> profileViewModelProvider;

  public SwitchingProvider<ProgramListViewModel> programListViewModelProvider;

  public SwitchingProvider<SearchViewModel> searchViewModelProvider;

  public SwitchingProvider<SplashViewModel> splashViewModelProvider;

  public SwitchingProvider<SubscriptionPlanViewModel> subscriptionPlanViewModelProvider;

  public SwitchingProvider<SubscriptionsViewModel> subscriptionsViewModelProvider;

  /**
   * Read inside get() by cases 0, 1 and 13, so every view model built through one factory instance
   * receives this same handle.
   */
  public final SavedStateHandle savedStateHandle;

  public ViewModelFactoryMap(SingletonComponent singletonComponent,
      ViewModelComponent viewModelComponent, SavedStateHandle savedStateHandleParam) {
    savedStateHandle = savedStateHandleParam;
    // The third argument picks the case in SwitchingProvider.get() and must match the type
    // argument; for example, index 4 reaches case 4, which builds a LoginViewModel. Because get()
    // casts without a check, a wrong index still compiles and fails only as a ClassCastException
    // where the caller uses the result.
    castExpandedViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 0);
    brightcoveViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 1);
    downloadsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 2);
    elevateViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 3);
    loginViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 4);
    manageSubscriptionViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 5);
    moreSettingsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 6);
    otpValidationViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 7);
    profileViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 8);
    programListViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 9);
    searchViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 10);
    splashViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 11);
    subscriptionPlanViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 12);
    // Indices run from 0 to 13 with no gaps. A new view model needs a new field, a new index, a
    // new case and a new map entry together, or its provider reaches the default branch and
    // throws.
    subscriptionsViewModelProvider = new SwitchingProvider<>(singletonComponent, this, 13);
  }

  /**
   * Each call builds a new ImmutableMap, but its values are the provider objects created in the
   * constructor, and no view model is constructed here.
   */
  @Override
  public final ImmutableMap getHiltViewModelMap() {
    // The expected size of 14 only presizes the builder and matches the entries below. Keys are
    // class names written as strings, so moving or renaming a view model class needs its key
    // changed by hand. Guava's build() throws IllegalArgumentException if the same key is put
    // twice. The raw Provider casts let providers of fourteen different types sit in one untyped
    // map.
    return ImmutableMap.builderWithExpectedSize(14)
        .put("tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel", ((javax.inject.Provider) (castExpandedViewModelProvider)))
        .put("tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel", ((javax.inject.Provider) (brightcoveViewModelProvider)))
        .put("tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel", ((javax.inject.Provider) (downloadsViewModelProvider)))
        .put("tv.accedo.elevate.app.ElevateViewModel", ((javax.inject.Provider) (elevateViewModelProvider)))
        .put("tv.accedo.elevate.feature.login.ui.login.LoginViewModel", ((javax.inject.Provider) (loginViewModelProvider)))
        .put("tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel", ((javax.inject.Provider) (manageSubscriptionViewModelProvider)))
        .put("tv.accedo.elevate.app.ui.more.MoreSettingsViewModel", ((javax.inject.Provider) (moreSettingsViewModelProvider)))
        .put("tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel", ((javax.inject.Provider) (otpValidationViewModelProvider)))
        .put("tv.accedo.elevate.feature.profile.ProfileViewModel", ((javax.inject.Provider) (profileViewModelProvider)))
        .put("tv.accedo.elevate.feature.cyneren.ProgramListViewModel", ((javax.inject.Provider) (programListViewModelProvider)))
        .put("tv.accedo.elevate.feature.search.SearchViewModel", ((javax.inject.Provider) (searchViewModelProvider)))
        .put("tv.accedo.elevate.app.ui.splash.SplashViewModel", ((javax.inject.Provider) (splashViewModelProvider)))
        .put("tv.accedo.elevate.feature.subscription.screens.subscription_plan.SubscriptionPlanViewModel", ((javax.inject.Provider) (subscriptionPlanViewModelProvider)))
        .put("tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel", ((javax.inject.Provider) (subscriptionsViewModelProvider)))
        .build();
  }

  /**
   * None of these view models is built with assisted values through this map.
   */
  @Override
  public final ImmutableMap getHiltViewModelAssistedMap() {
    return ImmutableMap.of();
  }

  /**
   * Dispatches on its index and caches nothing. Each get() call therefore builds a new view model,
   * together with a new instance of every object the chosen case creates with new.
   */
  public static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
    public final SingletonComponent singletonComponent;

    /**
     * Holds the owning ViewModelFactoryMap rather than a plain ViewModelComponent; get() uses it
     * only to reach savedStateHandle.
     */
    public final ViewModelFactoryMap viewModelComponent;

    /**
     * Fixed at construction and valid from 0 to 13; it selects the branch taken on every get()
     * call.
     */
    public final int index;

    public SwitchingProvider(SingletonComponent singletonComponent,
        ViewModelFactoryMap viewModelComponent, int index) {
      this.singletonComponent = singletonComponent;
      this.viewModelComponent = viewModelComponent;
      this.index = index;
    }

    /**
     * Constructor arguments are positional, and several have the same type (case 3 passes
     * the account data source many times). Any reordering must follow the view model's constructor exactly.
     */
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Dependencies come two ways: instance accessors on singletonComponent, and static
      // SingletonComponent methods that take the component as their argument. Whether those return
      // shared objects is decided in SingletonComponent, while everything built with new here is
      // fresh on each call.
      switch (index) {
        // The IO dispatcher is read here, when the view model is created, not when the factory is
        // constructed.
        case 0: // tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel 
        // Four positional arguments: the IO dispatcher, this factory's saved-state handle, the
        // account use case, and a bookmark repository over the show service.
        return (T) new AlsharCastExpandedViewModel(Dispatchers.getIO(), viewModelComponent.savedStateHandle, singletonComponent.accountUseCase(), new BookmarkRepository(singletonComponent.showService()));

        // Sixteen positional arguments. Episode lookup combines the show service, the content
        // repository and the API client; a muid provider is built over the account data source;
        // and the last two arguments are token use cases that both wrap the cms API.
        case 1: // tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel 
        // Gets its own BookmarkRepository, separate from the one in case 0, even though both wrap
        // the same show service. Its playback scope runs on the main dispatcher that it asks for: the
        // next-episode countdown and the controls' timer follow the player's clock and events there.
        return (T) new BrightcoveViewModel(Dispatchers.getMain(), viewModelComponent.savedStateHandle, SingletonComponent.provideConfigProvider(singletonComponent), new BookmarkRepository(singletonComponent.showService()), singletonComponent.getCatalog(), singletonComponent.getAppInfo(), new GetEpisodesImpl(singletonComponent.showService(), singletonComponent.getContentRepository(), singletonComponent.apiClient()), singletonComponent.accountUseCase(), singletonComponent.appDataProvider(), singletonComponent.getConnectivityManager(), new MuidProvider(singletonComponent.accountDataSource()), SingletonComponent.provideGetShowDetails(singletonComponent), singletonComponent.getDeviceInfo(), singletonComponent.getAppPreferences(), new GetStarzplayContentTokenImpl(singletonComponent.cmsApi()), new GetBrightCoveAuthContentToken(singletonComponent.cmsApi()));

        case 2: // tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel 
        // Each of the four download helpers wraps its own call to apiClient(); this view model
        // takes no dispatcher and no saved state.
        return (T) new DownloadsScreenViewModel(new DownloadQueueImpl(singletonComponent.apiClient()), new DownloadsRepositoryImpl(singletonComponent.apiClient()), new RemoveAssetImpl(singletonComponent.apiClient()), new DownloadProgressImpl(singletonComponent.apiClient()));

        case 3: // tv.accedo.elevate.app.ElevateViewModel 
        // Thirty-seven positional arguments. The control repository is passed directly as the
        // third argument and also inside the status and configuration use cases. Four use cases
        // wrap the account repository, and the context is read straight from the contextHolder
        // field for the side-load check. SyncSubscriptionImpl nests its own GetActiveSubscription,
        // and three use cases take no arguments at all.
        ElevateViewModel elevateViewModel = new ElevateViewModel(Dispatchers.getIO(), singletonComponent.getApplicationObserver(), singletonComponent.accedoControlRepositoryImpl(), singletonComponent.getConnectivityManager(), new GetAccountImpl(singletonComponent.getAccountRepository()), new GetApplicationStatusImpl(singletonComponent.accedoControlRepositoryImpl()), new GetApplicationConfigurationImpl(singletonComponent.accedoControlRepositoryImpl(), singletonComponent.getConfigurationCache(), singletonComponent.getAppPreferences(), singletonComponent.getContentRepository()), new CheckGeoLockImpl(singletonComponent.getContentRepository()), new LogoutUser(singletonComponent.getAccountRepository()), new CheckSideLoadImpl(singletonComponent.contextHolder.context), new NavMenuToNavigationItemMapper(), new RouteMapToSubNavigationItemMapper(), new CreateUserMuidImpl(singletonComponent.accountDataSource()), singletonComponent.getStringResourceProvider(), new ActivateAccountOsn(singletonComponent.cmsApi()), new ActivateAccountTod(singletonComponent.cmsApi()), new SubscriptionDataSourceImpl(singletonComponent.getAppPreferences()), new GetIspDataImpl(singletonComponent.cmsApi()), singletonComponent.getLocalUserAuthDataSource(), singletonComponent.getLocalAnalyticsDataSourceHelper(), new GetSafeModeSettingsImpl(), singletonComponent.accountUseCase(), SingletonComponent.provideConfigProvider(singletonComponent), new RegisterDeviceImpl(), new UserSuperCellUseCase(singletonComponent.cmsApi()), new AuthTokenImpl(singletonComponent.cmsApi()), new GetUserProfileImpl(), new CheckEligibilitySuperCellImpl(singletonComponent.cmsApi()), new GetSafeModeStatusImpl(singletonComponent.cmsApi()), new PostSafeModeStatusImpl(singletonComponent.cmsApi()), new SyncSubscriptionImpl(new GetActiveSubscription(singletonComponent.cmsApi()), singletonComponent.getAppPreferences()), singletonComponent.getDeviceInfo(), new ValidateSessionImpl(singletonComponent.getAccountRepository(), singletonComponent.userSessionUseCase()), singletonComponent.getVpnDetector(), new ObserveAuthStateImpl(singletonComponent.getAccountRepository()), singletonComponent.getFirebaseStatusTokenObserver(), new BookmarkRepository(singletonComponent.showService()));
        // Runs after the constructor and before the return, so the caller never receives this view
        // model without its watchlist set. It is the only case that calls a setter after
        // construction.
        elevateViewModel.setWatchlist(new PlayerState(singletonComponent.getContentRepository()));
        return (T) elevateViewModel;

        case 4: // tv.accedo.elevate.feature.login.ui.login.LoginViewModel 
        // Builds its own ConfigProvider over the control repository instead of
        // SingletonComponent.provideConfigProvider, which cases 1, 3, 8, 10, 11 and 13 use. It
        // also uses GetActiveSubscription rather than GetActiveSubscriptionImpl, as case 7 does.
        return (T) new LoginViewModel(new LoginUserImpl(singletonComponent.getAccountRepository()), new LoginUserSocialMediaImpl(singletonComponent.getAccountRepository()), new ConfigProvider(singletonComponent.accedoControlRepositoryImpl()), singletonComponent.appDataProvider(), new UpdateUserMuidImpl(singletonComponent.accountDataSource()), new GetActiveSubscription(singletonComponent.cmsApi()));

        case 5: // tv.accedo.elevate.feature.subscription.screens.manage_subscription.ManageSubscriptionViewModel 
        // Takes the active-subscription use case from
        // SingletonComponent.provideGetActiveSubscription, as case 12 does, and reads the context
        // directly from the component's contextHolder field.
        return (T) new ManageSubscriptionViewModel(SingletonComponent.provideGetActiveSubscription(singletonComponent), new SetActiveSubscriptionImpl(singletonComponent.cmsApi()), singletonComponent.contextHolder.context);

        case 6: // tv.accedo.elevate.app.ui.more.MoreSettingsViewModel 
        // Twelve arguments, with the IO dispatcher last rather than first as in cases 0 and 3.
        // Five use cases wrap the account repository and three wrap the account data source, so
        // arguments of the same shape sit next to each other here.
        return (T) new MoreSettingsViewModel(new GetUserImpl(singletonComponent.getAccountRepository()), new RefreshUserTokenImpl(singletonComponent.getAccountRepository()), new LoginUserSocialMediaImpl(singletonComponent.getAccountRepository()), new LogoutUser(singletonComponent.getAccountRepository()), new DeleteUserAccountImpl(singletonComponent.getAccountRepository()), new DeleteMuidImpl(singletonComponent.accountDataSource()), new DeleteMuidLocallyImpl(singletonComponent.accountDataSource()), new CreateUserMuidImpl(singletonComponent.accountDataSource()), singletonComponent.connectivityChecker(), singletonComponent.getLocalUserAuthDataSource(), new GetActiveSubscriptionImpl(singletonComponent.cmsApi()), Dispatchers.getIO());

        case 7: // tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel 
        // Seven arguments. Login, a fresh ConfigProvider, the muid update and
        // GetActiveSubscription are built as in case 4, plus OTP and phone-number use cases that
        // also wrap the account repository.
        return (T) new OtpValidationViewModel(new OtpValidationImpl(singletonComponent.getAccountRepository()), new SvodOtpValidationImpl(singletonComponent.getAccountRepository()), new LoginUserImpl(singletonComponent.getAccountRepository()), new ConfigProvider(singletonComponent.accedoControlRepositoryImpl()), new UpdateUserMuidImpl(singletonComponent.accountDataSource()), new GetActiveSubscription(singletonComponent.cmsApi()), new UpdateUserPhoneNumberAccount(singletonComponent.getAccountRepository()));

        case 8: // tv.accedo.elevate.feature.profile.ProfileViewModel 
        // Three arguments. LogoutUser is a new instance over the account repository, separate from
        // the ones that cases 3 and 6 create.
        return (T) new ProfileViewModel(singletonComponent.appDataProvider(), SingletonComponent.provideConfigProvider(singletonComponent), new LogoutUser(singletonComponent.getAccountRepository()));

        case 9: // tv.accedo.elevate.feature.cyneren.ProgramListViewModel 
        // Both content getters wrap the same content repository accessor and take nothing else.
        return (T) new ProgramListViewModel(new GetContentImpl(singletonComponent.getContentRepository()), new GetContentImpl2(singletonComponent.getContentRepository()));

        case 10: // tv.accedo.elevate.feature.search.SearchViewModel 
        // Eight arguments. Movie details are built from the same three sources that case 1 uses
        // for episodes, while show details come from the static SingletonComponent provider.
        return (T) new SearchViewModel(SingletonComponent.provideConfigProvider(singletonComponent), singletonComponent.appDataProvider(), new SearchMoviesImpl(singletonComponent.getContentRepository()), new SearchSeriesImpl(singletonComponent.getContentRepository()), new SearchShowsImpl(singletonComponent.getContentRepository()), SingletonComponent.provideGetShowDetails(singletonComponent), new GetMovieDetailsImpl(singletonComponent.showService(), singletonComponent.getContentRepository(), singletonComponent.apiClient()), singletonComponent.getConnectivityManager());

        case 11: // tv.accedo.elevate.app.ui.splash.SplashViewModel 
        // Needs only the config provider, so this case creates no use cases of its own.
        return (T) new SplashViewModel(SingletonComponent.provideConfigProvider(singletonComponent));

        case 12: // tv.accedo.elevate.feature.subscription.screens.subscription_plan.SubscriptionPlanViewModel 
        // Its single argument comes from the same static active-subscription provider that case 5
        // uses.
        return (T) new SubscriptionPlanViewModel(SingletonComponent.provideGetActiveSubscription(singletonComponent));

        case 13: // tv.accedo.elevate.feature.subscription.screens.subscription.SubscriptionsViewModel 
        // Eight arguments, with the saved-state handle seventh and the context last. Of the three
        // cases that read savedStateHandle, this is the only one that does not pass it second.
        return (T) new SubscriptionsViewModel(singletonComponent.connectivityChecker(), new ActivateVoucherImpl(singletonComponent.cmsApi()), new SetActiveSubscriptionImpl(singletonComponent.cmsApi()), new GetActiveSubscriptionImpl(singletonComponent.cmsApi()), SingletonComponent.provideConfigProvider(singletonComponent), new SuperCellSubscriptionImpl(singletonComponent.cmsApi()), viewModelComponent.savedStateHandle, singletonComponent.contextHolder.context);

        // Reached only for an index outside 0 to 13, which the constructor never passes; the index
        // becomes the error's detail message.
        default: throw new AssertionError(index);
      }
    }
  }
}
