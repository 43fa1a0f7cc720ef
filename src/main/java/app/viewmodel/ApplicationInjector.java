/*
 * A contract with a single method that receives the application for injection.
 */
package app.viewmodel;

import tv.accedo.elevate.app.ElevateApplication;

public interface ApplicationInjector {

	void inject(ElevateApplication app);
}
