package app.contentdetail

import tv.accedo.elevate.domain.model.Action

/**
 * The buttons a details page shows, in order.
 */
data class ActionsViewState(val actions: List<Action> = emptyList())
