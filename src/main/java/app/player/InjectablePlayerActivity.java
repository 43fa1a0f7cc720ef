/*
 * Base for a Brightcove player activity that builds its dependency component on first request and
 * injects itself once its context is available, routing view model creation through the Hilt
 * factory.
 */
package app.player;

import com.brightcove.player.appcompat.BrightcovePlayerActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectablePlayerActivity extends BrightcovePlayerActivity implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injection so it happens once; set by the context listener.
     */
    public boolean injected;

    public InjectablePlayerActivity() {
        super();
        injected = false;
        addOnContextAvailableListener(new ContextInjectionListener(this));

    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read skips the lock once built, and the second
        // check inside the lock stops two threads creating two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    // Provides the Default View Model Provider Factory.
    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
