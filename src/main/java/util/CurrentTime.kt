package util

/** The wall-clock time in epoch milliseconds, the unit of programme start and end times. */
fun currentTime(): Long = System.currentTimeMillis()
