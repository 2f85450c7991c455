/*
 * Deserializes a restaurant list so that entries which fail to decode are dropped instead of
 * failing the whole list. Each element is first decoded on its own. Those that succeed pass
 * unchanged to the wrapped list serializer, and the stack traces of the rest go to the app
 * preferences.
 */
package app.restaurant.json

import android.util.Log
import app.prefs.AppPreferences
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurant
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonTransformingSerializer
import result.Result
import result.failure
import result.success

object RestaurantListSerializer : JsonTransformingSerializer<List<ApiRestaurant>>(ListSerializer(ApiRestaurant.serializer())) {

    /**
     * Lenient mode accepts relaxed JSON, such as unquoted strings, during the trial decode of each
     * element.
     */
    private val JSON = Json { isLenient = true }

    // Drops restaurants that fail to parse and stores their stack traces in the preferences
    override fun transformDeserialize(element: JsonElement): JsonElement {
        // A set, so identical stack traces from several bad entries are kept only once.
        val errors = mutableSetOf<String>()
        // The cast throws if the payload is not a JSON array.
        val restaurants = (element as JsonArray).filter {
            val parsed = try {
                JSON.decodeFromString(ApiRestaurant.serializer(), it.toString()).success()
            } catch (error: Throwable) {
                error.failure()
            }
            when (parsed) {
                is Result.Failure -> {
                    errors += Log.getStackTraceString(parsed.value)
                    false
                }
                is Result.Success -> true
            }
        }
        // If no preferences instance is available, the collected errors are discarded and the
        // filtered list is still returned.
        val preferences = try {
            AppPreferences.requireInstance().success()
        } catch (error: Throwable) {
            error.failure()
        }
        when (preferences) {
            is Result.Failure -> Unit
            is Result.Success -> preferences.value.setSearchParsingErrors(errors)
        }
        return JsonArray(restaurants)
    }
}
