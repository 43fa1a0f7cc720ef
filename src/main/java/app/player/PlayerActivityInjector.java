package app.player;

import tv.accedo.elevate.feature.player.brightcove.PlayerActivity;

/**
 * The component returned by b() is cast to this type to inject a PlayerActivity.
 */
public interface PlayerActivityInjector {
  void inject(PlayerActivity playerProvider);
}
