package app.account

import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl

/**
 * The assets kept on the device (favorites, watched items) that the user's flows observe.
 */
class LocalAssetRepository(val dataSource: LocalDataSourceImpl)
