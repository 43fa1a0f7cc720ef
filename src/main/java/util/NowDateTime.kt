package util

import java.time.LocalDateTime

/** The current local date and time, read anew on each use. */
val nowDateTime: LocalDateTime
    get() = LocalDateTime.now()
