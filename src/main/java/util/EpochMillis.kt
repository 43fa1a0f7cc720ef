package util

import datetime.toMillis
import java.time.LocalDateTime

/** The wall-clock time in epoch milliseconds, under the name the guide reads. */
fun currentTimeInMillis(): Long = currentTime()

/** Epoch milliseconds of a local date and time in the device's zone. */
fun toEpochMillis(dateTime: LocalDateTime): Long = dateTime.toMillis()
