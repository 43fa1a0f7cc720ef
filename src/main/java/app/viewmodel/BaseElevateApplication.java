package app.viewmodel;

import dagger.hilt.android.internal.managers.c_2;

import component.ComponentListener;

/**
 * Abstract with no members. It joins application injection to the listed interfaces.
 */
public abstract class BaseElevateApplication
	implements
		c_2.a_2,
		ComponentListener,
		ApplicationInjector {
}
