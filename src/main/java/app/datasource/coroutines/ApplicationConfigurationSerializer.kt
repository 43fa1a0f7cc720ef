/*
 * Turns the cached ApplicationConfiguration into JSON bytes for DataStore and back. A read decodes
 * the whole stream as text, and a JSON error is rethrown as CorruptionException, the exception
 * type DataStore treats as a corrupt file.
 */
package app.datasource.coroutines

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * Stores the cached configuration in its DataStore file as JSON; an empty file reads as EMPTY.
 */
object ApplicationConfigurationSerializer : Serializer<ApplicationConfiguration> {

    /**
     * Ignores keys the model lacks, so a cache that holds extra fields still decodes.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override val defaultValue: ApplicationConfiguration = ApplicationConfiguration.EMPTY

    override suspend fun readFrom(input: InputStream): ApplicationConfiguration = try {
        val text = input.readBytes().decodeToString()
        // A blank or whitespace-only file gives EMPTY rather than a parse error.
        if (text.isBlank()) defaultValue else json.decodeFromString(ApplicationConfiguration.serializer(), text)
    } catch (e: SerializationException) {
        throw CorruptionException("Unreadable configuration cache", e)
    }

    override suspend fun writeTo(t: ApplicationConfiguration, output: OutputStream) {
        // Encodes with the same Json instance and writes the text as UTF-8 bytes.
        output.write(json.encodeToString(ApplicationConfiguration.serializer(), t).encodeToByteArray())
    }
}
