package datetime

import java.time.LocalDateTime
import java.time.ZoneId

/** The current local date and time: the guide's and the channel page's "now". */
fun currentDateTime(): LocalDateTime = LocalDateTime.now()

/** The current local date and time, under the name the channel page reads. */
fun now(): LocalDateTime = currentDateTime()

/** Epoch milliseconds of this local date and time in the device's zone, the unit of programme times. */
fun LocalDateTime.toMillis(): Long = atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
