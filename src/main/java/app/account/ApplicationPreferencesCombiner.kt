package app.account

import tv.accedo.elevate.domain.model.ApplicationPreferences

class ApplicationPreferencesCombiner(
    val language: String,
    val flagOne: Boolean,
    val flagTwo: Boolean,
) {
    /**
     * Builds a new ApplicationPreferences on every read; nothing is cached.
     */
    val combine: ApplicationPreferences
        get() = ApplicationPreferences(language, flagOne, flagTwo)
}
