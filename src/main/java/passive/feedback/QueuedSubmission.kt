package passive.feedback

import org.json.JSONObject

/**
 * Reads id and sig from JSON; getString throws JSONException when either key is missing.
 */
internal class QueuedSubmission {
    val id: String
    val signature: String

    constructor(data: String) : this(JSONObject(data))

    constructor(json: JSONObject) {
        id = json.getString("id")
        signature = json.getString("sig")
    }
}
