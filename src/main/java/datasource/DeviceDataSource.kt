package datasource

/**
 * The device's stored middleware id (muid).
 */
interface DeviceDataSource {
    suspend fun getMuid(): String
    suspend fun saveMuid(muid: String)
}
