/*
 * Holds screen-wide state: the module list, an edit-mode flag and the page shown.
 */
package app.mycontent

import tv.accedo.elevate.domain.model.cms.Page

data class MyContentState(
    val modules: List<MyContentModuleState> = emptyList(),
    val isInEditMode: Boolean = false,
    val page: Page = Page.EMPTY,
) {
    companion object {
        /**
         * Starts empty; the view model copies it with its own page.
         */
        val DEFAULT = MyContentState()
    }
}
