/*
 * Runs member injection for a player activity the first time that activity's context becomes
 * available, pulling the injector from the activity's lazily built component.
 */
package app.player;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import tv.accedo.elevate.feature.player.brightcove.PlayerActivity;

/** Injects the player activity once its context becomes available. */
public final class ContextInjectionListener implements OnContextAvailableListener {
    public final InjectablePlayerActivity host;

    public ContextInjectionListener(InjectablePlayerActivity host) {
        this.host = host;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The flag is set before injecting, so any later callback on the same host skips it.
        if (!this.host.injected) {
            this.host.injected = true;
            PlayerActivityInjector injectContainer =
                    (PlayerActivityInjector) host.generatedComponent();
            injectContainer.inject((PlayerActivity) host);
        }
    }
}
