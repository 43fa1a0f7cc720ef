package app.ui.components

import tv.accedo.elevate.domain.model.cms.Container

/**
 * How a list of assets is laid out: the template of the module it shows.
 */
data class ListConfig(val template: Container.Template)
