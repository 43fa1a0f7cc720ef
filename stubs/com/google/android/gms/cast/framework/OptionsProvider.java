// Stand-in for the Google Cast framework's OptionsProvider (the app's class that the manifest names).
package com.google.android.gms.cast.framework;

import android.content.Context;

/** Gives the cast options the app's cast context is built with. */
public interface OptionsProvider {
    CastOptions getCastOptions(Context appContext);
}
