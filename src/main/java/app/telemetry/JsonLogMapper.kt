/*
 * Splits a grouped payload (a shared "i" plus a "logs" array) into comma-joined entries that each
 * carry "i", and regroups such entries back into one payload.
 */
package app.telemetry

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JsonLogMapper : LogMapper {

    override fun toDbFormat(logs: String): String {
        var parsedLogs = ""
        val jsonLogs = JSONArray()
        try {
            JSONObject(logs).apply {
                val basketId = this["i"]
                // A missing "logs" key yields an empty result; a missing "i" makes the read above
                // throw, which also yields an empty string.
                val logsList = this.remove("logs") as JSONArray?
                logsList?.let {
                    for (i in 0 until it.length()) {
                        (it.getJSONObject(i)).apply {
                            this.put("i", basketId)
                            jsonLogs.put(this)
                        }
                    }
                }
                // For example, {"i":X,"logs":[{"id":"a"}]} becomes {"id":"a","i":X}, and stripping
                // the brackets lets callers wrap the list again.
                parsedLogs = jsonLogs.toString().removeSurrounding("[", "]")
            }
        } catch (e: JSONException) {
            // Mapping failed
        }
        return parsedLogs
    }

    override fun toJoinedLogs(logs: List<String>): String {
        val jsonLogs = JSONArray("[]")
        var basketId: Any?
        var joinedLogs: JSONObject? = null
        logs.forEachIndexed { idx, value ->
            try {
                JSONObject(value).apply {
                    basketId = this.remove("i")
                    // Only the first entry's "i" becomes the header, and if that entry fails to
                    // parse the result is an empty string.
                    if (idx == 0) joinedLogs = basketId as JSONObject?
                    jsonLogs.put(this)
                }
            } catch (e: JSONException) {
                // Mapping failed
            }
        }
        return joinedLogs?.let { joined ->
            JSONObject().apply {
                put("i", joined)
                put("logs", jsonLogs)
            }.toString()
        } ?: ""
    }
}
