/*
 * Room type converters that store domain values as JSON text via kotlinx.serialization and
 * calendars as epoch milliseconds. The premium content type and stream details converters catch
 * any error, writing an empty string and reading back free() or null respectively. The image list
 * converters have no catch, so a bad value throws out of the Room call.
 */
package tv.accedo.elevate.data.local

import androidx.room.TypeConverter
import java.util.Calendar
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.StreamDetails
import tv.accedo.elevate.domain.model.subscription.PremiumContentType

@Serializable
object Converters {
    @TypeConverter
    fun fromPremiumContentType(value: PremiumContentType): String = try {
        Json.encodeToString(value)
    } catch (e: Exception) {
        Timber.d("Error: ${e.message}", e)
        ""
    }

    @TypeConverter
    fun toPremiumContentType(value: String): PremiumContentType = try {
        Json.decodeFromString(value)
    } catch (e: Exception) {
        Timber.d("Error: ${e.message}", e)
        PremiumContentType.free()
    }

    @TypeConverter
    fun fromStreamingDetails(value: StreamDetails?): String = try {
        Json.encodeToString(value)
    } catch (e: Exception) {
        ""
    }

    @TypeConverter
    fun toStreamingDetails(value: String): StreamDetails? = try {
        Json.decodeFromString(value)
    } catch (e: Exception) {
        null
    }

    @TypeConverter
    fun fromList(value: List<Image>): String {
        return Json.encodeToString(value)
    }

    @TypeConverter
    fun toList(value: String): List<Image> {
        return Json.decodeFromString(value)
    }

    @TypeConverter
    fun calendarToDatestamp(calendar: Calendar): Long = calendar.timeInMillis

    @TypeConverter
    fun datestampToCalendar(value: Long): Calendar =
        Calendar.getInstance().apply { timeInMillis = value }
}
