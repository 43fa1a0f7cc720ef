package analytics

/**
 * The app's shared Analytics instance, under the names its callers use.
 */
object Tracker {
    fun getInstance(): Analytics = Analytics.get(EmptyBuilderLambda)
    fun get(): Analytics = getInstance()
    fun instance(): Analytics = getInstance()
    @get:JvmName("instanceValue")
    val instance: Analytics get() = getInstance()
}
