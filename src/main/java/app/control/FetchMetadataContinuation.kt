/*
 * Fetches raw metadata, converts it to text and parses it as AppMetadata; service or parse errors
 * become a failed Result.
 */
package app.control

import app.control.model.AppMetadata
import kotlinx.serialization.json.Json

internal suspend fun AccedoControlRepositoryImpl.fetchMetadata(): Result<AppMetadata> =
    runCatching {
        Json.decodeFromString(
            AppMetadata.serializer(),
            accedoControlService.getMetadataRaw(context).toString()
        )
    }
