/*
 * Supplies an analytics event builder that names the language-change event.
 */
package app.viewmodel

import analytics.EventBuilder

val LanguageChangeTrackingAction: EventBuilder.() -> Unit = {
    name = "language.change"
}
