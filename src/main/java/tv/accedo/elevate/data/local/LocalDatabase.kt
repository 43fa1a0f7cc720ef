package tv.accedo.elevate.data.local

import androidx.room.RoomDatabase
import tv.accedo.elevate.data.local.dao.LocalAssetDao

/**
 * The app's Room database of assets kept on the device (watchlist and watch progress); Room finds
 * the hand-written LocalDatabase_Impl beside it by name.
 */
abstract class LocalDatabase : RoomDatabase() {
    abstract fun assetDao(): LocalAssetDao
}
