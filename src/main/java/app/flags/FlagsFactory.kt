/*
 * Loads the features raw resource once and hands back the same parsed FlagValues on later calls.
 * getFlags checks the resource id and then uses the cache or calls parseFlags. parseFlags reads
 * the raw text through readJson and maps it with Gson using upper camel case naming, so a JSON key
 * such as CountryFeatureFlags fills countryFeatureFlags.
 */
package app.flags

import android.content.res.Resources
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.renvalio.configuration.api.R
import java.io.BufferedReader
import java.io.InputStream

object FlagsFactory {
  private var cachedFlags: FlagValues? = null
  private val gson: Gson =
      GsonBuilder()
          .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
          .create()

    fun getFlags(resources: Resources, resourceId: Int): FlagValues {
        // Only the features resource is accepted, because the single cache slot keeps one result
        // no matter which id was asked for.
        if (resourceId != R.raw.features) throw IllegalArgumentException("Flag values must be read from features.json ")
        return cachedFlags ?: parseFlags(resources, resourceId).also { cachedFlags = it }
    }

    private fun parseFlags(resources: Resources?, rawId: Int): FlagValues {
        requireNotNull(resources) { "Resources cannot be null in FlagsFactory" }
        val json = readJson(resources, rawId)
        return gson.fromJson<FlagValues>(json, FlagValues::class.java)
    }

    private fun readJson(resources: Resources, rawId: Int?): String {
        var inputStream: InputStream? = null
        var json = ""
        try {
            inputStream = rawId?.let { resources.openRawResource(it) }
            json = inputStream?.bufferedReader()?.use(BufferedReader::readText) ?: json
        } catch (e: Exception) {
            // Read failures fall back to an empty string
            e.message
        } finally {
            inputStream?.close()
        }
        return json
    }
}
