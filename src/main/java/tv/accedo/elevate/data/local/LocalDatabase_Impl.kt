/*
 * Room's database implementation for two asset tables, anon_local_asset and user_local_asset,
 * which share one column layout keyed by asset_id. createOpenHelper wires a delegate at schema
 * version 14 that creates the tables, drops them on destructive migration and checks the live
 * schema against the expected one on open. The same delegate forwards each lifecycle event to the
 * registered callbacks. The invalidation tracker watches both tables, clearAllTables empties them
 * in one transaction, and the single LocalAssetDao is built lazily on first request.
 */
package tv.accedo.elevate.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Arrays
import tv.accedo.elevate.data.local.dao.LocalAssetDao
import tv.accedo.elevate.data.local.dao.LocalAssetDao_Impl

@Suppress(names = ["FunctionName", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL"])
/**
 * Extends LocalDatabase, so callers reach the tables through that type and its assetDao().
 */
public class LocalDatabase_Impl : LocalDatabase() {
  /**
   * lazy uses synchronized initialization by default, so concurrent first calls to assetDao()
   * still share one LocalAssetDao_Impl built with this database.
   */
  private val _localAssetDao: Lazy<LocalAssetDao> = lazy {
    LocalAssetDao_Impl(this)
  }

  /**
   * The two strings passed after the delegate are the identity hash, which must equal the one
   * createAllTables writes to room_master_table, and the legacy hash; an existing file is accepted
   * when its stored hash matches either one.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(14) {
      // Called when the file is new and again after a destructive migration; IF NOT EXISTS keeps
      // each statement harmless if a table is already there.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // is_favorite is an INTEGER column, images and premiumContentType are NOT NULL TEXT, and
        // mpegStreamDetails is the only column that may hold NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `anon_local_asset` (`asset_id` TEXT NOT NULL, `show_id` TEXT NOT NULL, `season_id` TEXT NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `watched_position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `last_watched_at` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `images` TEXT NOT NULL, `asset_type` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL, `subtype` TEXT NOT NULL, `premiumContentType` TEXT NOT NULL, `mpegStreamDetails` TEXT, PRIMARY KEY(`asset_id`))")
        // Identical to the anon table; any change to either statement must be matched in the
        // expected columns built in onValidateSchema, or opening fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_local_asset` (`asset_id` TEXT NOT NULL, `show_id` TEXT NOT NULL, `season_id` TEXT NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `watched_position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `last_watched_at` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `images` TEXT NOT NULL, `asset_type` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL, `subtype` TEXT NOT NULL, `premiumContentType` TEXT NOT NULL, `mpegStreamDetails` TEXT, PRIMARY KEY(`asset_id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Writes this schema's identity hash so the next open can be checked against it; INSERT OR
        // REPLACE keeps a single row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b16877cb29d19fec35b5459c0381994f')")
      }

      // Only the two asset tables are dropped; room_master_table stays, and each callback learns
      // of the destructive migration after the drop.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `anon_local_asset`")
        db.execSQL("DROP TABLE IF EXISTS `user_local_asset`")
        // mCallbacks is null when no callbacks were registered, and each loop in this delegate is
        // skipped then.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables, so callbacks see the tables already in place.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(db)
          }
        }
      }

      // mDatabase must be set before the invalidation tracker is initialised, and callbacks run
      // last, once the tracker is ready.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(db)
          }
        }
      }

      // Removes FTS sync triggers before any migration runs.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo for each table, reads the live one with TableInfo.read and
      // returns failure with an expected-versus-found message at the first mismatch, so
      // user_local_asset is only checked once anon_local_asset passes.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsAnonLocalAsset: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(16)
        // Column arguments are name, SQL type, notNull, primary-key position and default value;
        // asset_id is position 1 and every other column 0, matching PRIMARY KEY(asset_id).
        _columnsAnonLocalAsset.put("asset_id", TableInfo.Column("asset_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("show_id", TableInfo.Column("show_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("season_id", TableInfo.Column("season_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("season_number", TableInfo.Column("season_number", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("episode_number", TableInfo.Column("episode_number", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("watched_position", TableInfo.Column("watched_position", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("last_watched_at", TableInfo.Column("last_watched_at", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("subtitle", TableInfo.Column("subtitle", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("images", TableInfo.Column("images", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("asset_type", TableInfo.Column("asset_type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("is_favorite", TableInfo.Column("is_favorite", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("subtype", TableInfo.Column("subtype", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAnonLocalAsset.put("premiumContentType", TableInfo.Column("premiumContentType", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // notNull is false only here, matching the nullable mpegStreamDetails column in the CREATE
        // statement.
        _columnsAnonLocalAsset.put("mpegStreamDetails", TableInfo.Column("mpegStreamDetails", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected, so adding either to the real table makes the
        // comparison fail.
        val _foreignKeysAnonLocalAsset: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesAnonLocalAsset: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAnonLocalAsset: TableInfo = TableInfo("anon_local_asset", _columnsAnonLocalAsset,
            _foreignKeysAnonLocalAsset, _indicesAnonLocalAsset)
        val _existingAnonLocalAsset: TableInfo = TableInfo.read(db, "anon_local_asset")
        // For example, a file whose mpegStreamDetails column is NOT NULL yields a different
        // TableInfo, and this returns false with both descriptions.
        if (!_infoAnonLocalAsset.equals(_existingAnonLocalAsset)) {
          return RoomOpenHelper.ValidationResult(false,
              "anon_local_asset(tv.accedo.elevate.data.local.model.AnonLocalAssetEntity).\n Expected:\n" +
              _infoAnonLocalAsset + "\n Found:\n" + _existingAnonLocalAsset)
        }
        // Same checks for the user table, with the same sixteen columns.
        val _columnsUserLocalAsset: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(16)
        _columnsUserLocalAsset.put("asset_id", TableInfo.Column("asset_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("show_id", TableInfo.Column("show_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("season_id", TableInfo.Column("season_id", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("season_number", TableInfo.Column("season_number", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("episode_number", TableInfo.Column("episode_number", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("watched_position", TableInfo.Column("watched_position", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("last_watched_at", TableInfo.Column("last_watched_at", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("subtitle", TableInfo.Column("subtitle", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("images", TableInfo.Column("images", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("asset_type", TableInfo.Column("asset_type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("is_favorite", TableInfo.Column("is_favorite", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("subtype", TableInfo.Column("subtype", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("premiumContentType", TableInfo.Column("premiumContentType", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUserLocalAsset.put("mpegStreamDetails", TableInfo.Column("mpegStreamDetails", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUserLocalAsset: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesUserLocalAsset: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoUserLocalAsset: TableInfo = TableInfo("user_local_asset", _columnsUserLocalAsset,
            _foreignKeysUserLocalAsset, _indicesUserLocalAsset)
        val _existingUserLocalAsset: TableInfo = TableInfo.read(db, "user_local_asset")
        if (!_infoUserLocalAsset.equals(_existingUserLocalAsset)) {
          return RoomOpenHelper.ValidationResult(false,
              "user_local_asset(tv.accedo.elevate.data.local.model.UserLocalAssetEntity).\n Expected:\n" +
              _infoUserLocalAsset + "\n Found:\n" + _existingUserLocalAsset)
        }
        // Reached only when both tables match exactly.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "b16877cb29d19fec35b5459c0381994f", "c7f20da0bd712d11c835bf3fbb0ebfb4")
    // The fourth argument false keeps the file out of the no-backup directory; the name comes from
    // config, and a null name gives an in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false)
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * No shadow tables or views are mapped, so observers are notified only for writes to the two
   * named tables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "anon_local_asset",
        "user_local_asset")
  }

  /**
   * Throws if called on the main thread; both deletes share one transaction, so a failure leaves
   * neither table emptied.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `anon_local_asset`")
      _db.execSQL("DELETE FROM `user_local_asset`")
      super.setTransactionSuccessful()
    } finally {
      // Runs even after an exception; the full WAL checkpoint comes next, and VACUUM runs only
      // when no outer transaction is still open, since SQLite refuses VACUUM inside a transaction.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps the DAO to the converter classes its implementation needs so Room can check they are
   * supplied when the database is built.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
        List<Class<*>>>()
    _typeConvertersMap.put(LocalAssetDao::class.java, LocalAssetDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty: this database declares no auto-migration specs.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // An empty list, so Room has no automatic migrations to apply.
    val _autoMigrations: List<Migration> = Arrays.asList<Migration>()
    return _autoMigrations
  }

  /**
   * Every call returns the same lazily built DAO instance.
   */
  public override fun assetDao(): LocalAssetDao = _localAssetDao.value
}
