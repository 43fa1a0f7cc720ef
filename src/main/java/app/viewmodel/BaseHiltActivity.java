package app.viewmodel;

import dagger.hilt.android.internal.managers.a_2;
import dagger.hilt.android.internal.managers.c_2;

import activity.ActivityListener;

import component.ComponentListener;

/**
 * Abstract with no members. It combines the listed interfaces into one type.
 */
public abstract class BaseHiltActivity
	implements
		ActivityListener,
		a_2.a_3,
		c_2.c_3,
		ComponentListener {
}
