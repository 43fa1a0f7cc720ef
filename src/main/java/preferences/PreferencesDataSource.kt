package preferences

import app.datasource.coroutines.SessionPreferenceDataSourceImpl

/**
 * The preferences the session values are stored in.
 */
interface PreferencesDataSource {
    val store: SessionPreferenceDataSourceImpl
}
