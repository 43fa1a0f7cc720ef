/*
 * Immutable snapshot of the program details screen; the defaults describe a loading screen.
 */
package app.programdetails

import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.cms.Page

data class ProgramDetailsViewState(
    val page: Page = Page.EMPTY,
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val channel: Channel = Channel(""),
    val program: Program = Program("")
) {
    companion object {
        val INITIAL = ProgramDetailsViewState()
    }
}
