package tv.accedo.elevate.domain.model

/**
 * A series in a listing or search result is a [Show] (its subtype tells series from TV show).
 */
typealias Series = Show
