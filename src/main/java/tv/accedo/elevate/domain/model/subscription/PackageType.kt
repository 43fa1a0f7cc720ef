package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

/**
 * The subscription package a user has; code is its number in the subscription service's answer.
 */
@Serializable
enum class PackageType(val code: Int) {
    Free(0),
    Entertainment(1),
    Sport(2),
    Ultimate(3);

    fun isFree(): Boolean = this == Free

    companion object {
        /** The package with this code; an unknown code is Free. */
        fun valueFor(code: Int): PackageType = entries.firstOrNull { it.code == code } ?: Free
    }
}
