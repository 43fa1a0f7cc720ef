package app.util

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * A date the subscription service sends (an ISO instant or date) as the plan screens show it, for
 * example "15 Dec 2026"; a text that is neither is shown as it is.
 */
fun String.formatDate(): String {
    val date = runCatching { Instant.parse(this).atZone(ZoneId.systemDefault()).toLocalDate() }
        .recoverCatching { LocalDate.parse(this) }
        .getOrNull() ?: return this
    return date.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH))
}
