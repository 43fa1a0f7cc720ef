package app.viewmodel;

import ui.ViewModelRegistry;

import component.ComponentListener;

/**
 * Abstract with no members. ViewModelFactoryMap overrides viewModelProviders() from one of these
 * interfaces.
 */
public abstract class ViewModelFactoryBase
		implements
		ViewModelRegistry.ViewModelProviderSource,
		ComponentListener {
}
