/*
 * Stores a list of PickupWidget as one JSON string in WidgetCacheStore and reads it back. Both
 * directions use Gson set to skip fields without @Expose, so reads and writes see the same fields.
 * The element Type comes from a CachedListType instance.
 */
package app.push

import com.google.gson.GsonBuilder
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import app.data.WidgetCacheStore
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.model.PickupWidget
import app.reflect.TypeCapture
import java.lang.reflect.Type

class CachedListStore(private val dataStore: WidgetCacheStore) {

    fun getCachedList(): List<PickupWidget>? {
        val json = dataStore.getCacheData()
        // No cache exists when the stored text is null or empty, and callers then get null rather
        // than an empty list.
        if (json.isNullOrEmpty()) return null
        val type: Type = CachedListType().type

        return try {
            val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
            // Malformed JSON returns null, and a parsed value that is not a List also returns null
            // through the safe cast.
            gson.fromJson<Any>(json, type) as? List<PickupWidget>
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    fun saveCachedList(data: List<PickupWidget>) {
        try {
            val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
            val dataString = gson.toJson(data)
            dataStore.setCacheData(dataString)
        } catch (error: JsonIOException) {
            // ignore
        }
    }

    private class CachedListType : TypeCapture<List<PickupWidget>>()
}
