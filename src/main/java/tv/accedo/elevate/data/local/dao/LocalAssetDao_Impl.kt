/*
 * Implements LocalAssetDao over two tables of the same shape, anon_local_asset and
 * user_local_asset, with the user argument picking the table on each call through table(user) or
 * the matching insertion adapter. Writes run on Room's coroutine executor inside one transaction,
 * so a batch lands whole or not at all. Each observe method binds its values into a
 * RoomSQLiteQuery and gives a Callable to CoroutinesRoom.createFlow, which runs it on collection
 * and again whenever Room marks that table changed; readEntity turns each cursor row back into an
 * entity.
 */
package tv.accedo.elevate.data.local.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.data.local.Converters
import tv.accedo.elevate.data.local.model.LocalAssetEntity

/**
 * LocalAssetDao written out by hand the way Room generates it: one insertion adapter per table,
 * queries with their values bound as parameters, and flows that Room re-runs when a table changes.
 */
@Suppress(names = ["ClassName", "FunctionName"])
class LocalAssetDao_Impl(private val __db: RoomDatabase) : LocalAssetDao {

    /**
     * Built once per table when the DAO is created; both adapters share the column list and bind
     * logic and differ only in the table name in their SQL.
     */
    private val __insertionAdapterOfAnonLocalAsset = insertionAdapter(ANON_TABLE)

    private val __insertionAdapterOfUserLocalAsset = insertionAdapter(USER_TABLE)

    /**
     * The column order in createQuery and the bind indices 1 to 16 must match exactly, and
     * readEntity must read the same columns, so a new column means changing all three.
     */
    private fun insertionAdapter(table: String) = object : EntityInsertionAdapter<LocalAssetEntity>(__db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `$table` (`asset_id`,`show_id`,`season_id`,`season_number`,`episode_number`,`watched_position`,`duration`,`last_watched_at`,`title`,`subtitle`,`images`,`asset_type`,`is_favorite`,`subtype`,`premiumContentType`,`mpegStreamDetails`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // Booleans are bound as 1 or 0 and missing stream details as SQL NULL, so a favorite
        // without stream details binds 1 at index 13 and NULL at index 16.
        override fun bind(statement: SupportSQLiteStatement, entity: LocalAssetEntity) {
            statement.bindString(1, entity.assetId)
            statement.bindString(2, entity.showId)
            statement.bindString(3, entity.seasonId)
            statement.bindLong(4, entity.seasonNumber.toLong())
            statement.bindLong(5, entity.episodeNumber.toLong())
            statement.bindLong(6, entity.watchedPosition)
            statement.bindLong(7, entity.duration)
            statement.bindLong(8, Converters.calendarToDatestamp(entity.lastWatchedAt))
            statement.bindString(9, entity.title)
            statement.bindString(10, entity.subtitle)
            statement.bindString(11, Converters.fromList(entity.images))
            statement.bindString(12, entity.assetType)
            statement.bindLong(13, if (entity.isFavorite) 1L else 0L)
            statement.bindString(14, entity.subtype)
            statement.bindString(15, Converters.fromPremiumContentType(entity.premiumContentType))
            val streamDetails = entity.mpegStreamDetails?.let(Converters::fromStreamingDetails)
            if (streamDetails == null) statement.bindNull(16) else statement.bindString(16, streamDetails)
        }
    }

    override suspend fun upsert(assets: List<LocalAssetEntity>, user: Boolean) {
        // The explicit begin, success and end calls make the whole list one transaction. OR
        // REPLACE overwrites a row that clashes on a unique or primary key instead of failing the
        // batch. An exception from any row skips setTransactionSuccessful, so endTransaction rolls
        // every row of the batch back.
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                (if (user) __insertionAdapterOfUserLocalAsset else __insertionAdapterOfAnonLocalAsset).insert(assets)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override suspend fun deleteAll(user: Boolean) {
        CoroutinesRoom.execute(__db, true, Callable {
            // Only the chosen table is emptied: deleting from user_local_asset leaves the
            // anonymous rows in place.
            val _stmt = __db.compileStatement("DELETE FROM `${table(user)}`")
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    override fun observeFavorites(user: Boolean): Flow<List<LocalAssetEntity>> =
        observeList(user, "SELECT * FROM `${table(user)}` WHERE `is_favorite` = ? ORDER BY `last_watched_at` DESC", 1L)

    /**
     * Emits again whenever the table changes, even when this row did not, and yields false both
     * for a stored 0 and for a missing row.
     */
    override fun observeIsFavorite(assetId: String, user: Boolean): Flow<Boolean> {
        val _statement = RoomSQLiteQuery.acquire("SELECT `is_favorite` FROM `${table(user)}` WHERE `asset_id` = ?", 1)
        _statement.bindString(1, assetId)
        return CoroutinesRoom.createFlow(__db, false, arrayOf(table(user)), Callable {
            val _cursor = query(__db, _statement, false, null)
            try {
                // No row means the asset is not on the watchlist.
                _cursor.moveToFirst() && _cursor.getInt(0) != 0
            } finally {
                _cursor.close()
            }
        })
    }

    /**
     * Only rows with a position above 0 count as watched, so an asset saved only as a favorite at
     * position 0 is left out here but appears in observeFavorites.
     */
    override fun observeWatched(user: Boolean): Flow<List<LocalAssetEntity>> =
        observeList(user, "SELECT * FROM `${table(user)}` WHERE `watched_position` > ? ORDER BY `last_watched_at` DESC", 0L)

    /**
     * Gives the episodes of one show that have progress, in season and then episode order: season
     * 1 episode 3 comes before season 2 episode 1.
     */
    override fun observeWatchedEpisodes(showId: String, user: Boolean): Flow<List<LocalAssetEntity>> {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT * FROM `${table(user)}` WHERE `show_id` = ? AND `watched_position` > ? ORDER BY `season_number`, `episode_number`", 2,
        )
        _statement.bindString(1, showId)
        _statement.bindLong(2, 0L)
        return observeRows(user, _statement)
    }

    private fun observeList(user: Boolean, sql: String, value: Long): Flow<List<LocalAssetEntity>> {
        val _statement = RoomSQLiteQuery.acquire(sql, 1)
        _statement.bindLong(1, value)
        return observeRows(user, _statement)
    }

    private fun observeRows(user: Boolean, statement: RoomSQLiteQuery): Flow<List<LocalAssetEntity>> =
        CoroutinesRoom.createFlow(__db, false, arrayOf(table(user)), Callable {
            val _cursor = query(__db, statement, false, null)
            try {
                // The cursor's row count sizes the list up front, and an empty result yields an
                // empty list, never null.
                val _result = ArrayList<LocalAssetEntity>(_cursor.count)
                while (_cursor.moveToNext()) {
                    _result.add(readEntity(_cursor))
                }
                _result
            } finally {
                _cursor.close()
            }
        })

    private fun readEntity(cursor: Cursor): LocalAssetEntity {
        // Each row looks its columns up by name, so the column order of SELECT * does not matter,
        // but a missing column throws.
        fun column(name: String) = getColumnIndexOrThrow(cursor, name)
        val streamDetails = column("mpegStreamDetails")
        return LocalAssetEntity(
            assetId = cursor.getString(column("asset_id")),
            showId = cursor.getString(column("show_id")),
            seasonId = cursor.getString(column("season_id")),
            seasonNumber = cursor.getInt(column("season_number")),
            episodeNumber = cursor.getInt(column("episode_number")),
            watchedPosition = cursor.getLong(column("watched_position")),
            duration = cursor.getLong(column("duration")),
            lastWatchedAt = Converters.datestampToCalendar(cursor.getLong(column("last_watched_at"))),
            title = cursor.getString(column("title")),
            subtitle = cursor.getString(column("subtitle")),
            images = Converters.toList(cursor.getString(column("images"))),
            assetType = cursor.getString(column("asset_type")),
            isFavorite = cursor.getInt(column("is_favorite")) != 0,
            subtype = cursor.getString(column("subtype")),
            premiumContentType = Converters.toPremiumContentType(cursor.getString(column("premiumContentType"))),
            mpegStreamDetails = if (cursor.isNull(streamDetails)) null else Converters.toStreamingDetails(cursor.getString(streamDetails)),
        )
    }

    private fun table(user: Boolean) = if (user) USER_TABLE else ANON_TABLE

    companion object {
        private const val ANON_TABLE = "anon_local_asset"
        private const val USER_TABLE = "user_local_asset"

        /** Converters is an object called directly, so the database needs no converter instances. */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
