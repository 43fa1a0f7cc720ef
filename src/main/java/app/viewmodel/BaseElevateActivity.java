package app.viewmodel;

import app.player.PlayerActivityInjector;
import app.screen.contract.ScreenRouteProvider;

import ui.ScreenNavigation;
import ui.ThemeProvider;

import component.ComponentListener;

import deeplink.DeepLinkHandler;

import features.FeatureFlagsProvider;

import playback.PlaybackListener;

import ads.AdsListener;

/**
 * Abstract and declares no members of its own. It only combines these interfaces into one type for
 * the activity side.
 */
public abstract class BaseElevateActivity
		implements
		ScreenNavigation.NavigationCallbacks,
		ThemeProvider,
		ComponentListener,
		ActivityInjector,
		DeepLinkHandler,
		ScreenRouteProvider,
		FeatureFlagsProvider,
		PlaybackListener,
		PlayerActivityInjector,
		AdsListener {
}
