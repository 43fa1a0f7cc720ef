/*
 * A contract with a single method that receives an activity for injection.
 */
package app.viewmodel;

import tv.accedo.elevate.app.ElevateActivity;

public interface ActivityInjector {

	void inject(ElevateActivity activity);
}
