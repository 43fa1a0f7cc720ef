/*
 * Serializable locale entry whose code and display name may be missing from decoded input.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class LocaleData(
    val code: String = "",
    val displayName: String = "",
){
    companion object {
        /**
         * Same value as LocaleData(), since both fields already default to empty.
         */
        val EMPTY = LocaleData(
            code = "",
            displayName = "",
        )
    }
}
