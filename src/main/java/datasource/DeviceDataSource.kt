package datasource

/**
 * Where the device's middleware user id (muid) is kept between runs; an empty muid means none.
 */
interface DeviceDataSource {
    suspend fun saveMuid(muid: String)

    fun getMuid(): String
}
