// Stand-in for the Google Cast framework's CastContext (the app's cast options and sessions).
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's cast options, from the options provider its manifest names, and its session manager. */
public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private final CastOptions castOptions;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext(CastOptions castOptions) {
        this.castOptions = castOptions;
    }

    /** The app's one cast context, built on first use with the options its provider gives. */
    public static CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            try {
                String provider = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                        .metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
                OptionsProvider options = (OptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance();
                sharedInstance = new CastContext(options.getCastOptions(context.getApplicationContext()));
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException("The manifest names no cast options provider", e);
            }
        }
        return sharedInstance;
    }

    /** The cast context once it is built, else null. */
    public static CastContext getSharedInstance() {
        return sharedInstance;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
