package app.player;

import tv.accedo.elevate.feature.player.brightcove.PlayerActivity;

/**
 * The component returned by generatedComponent() is cast to this type to inject a PlayerActivity.
 */
public interface PlayerActivityInjector {
  void inject(PlayerActivity activity);
}
