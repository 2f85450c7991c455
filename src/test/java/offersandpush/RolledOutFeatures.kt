package offersandpush

import android.app.Application
import com.google.gson.JsonParser
import com.optimizely.ab.android.datafile_handler.DefaultDatafileHandler
import com.optimizely.ab.android.shared.DatafileConfig
import com.renvalio.configuration.api.R

/**
 * Saves the bundled Optimizely datafile with [features] rolled out to everyone, as the app would have
 * fetched and cached it; each feature's variables are integers, as the app reads them.
 * Call before the application's onCreate.
 */
fun Application.saveDatafileRollingOut(features: Map<String, Map<String, String>>) {
    val datafile = JsonParser.parseString(resources.openRawResource(R.raw.optimizely_datafile).reader().readText()).asJsonObject
    features.entries.forEachIndexed { i, (key, variables) ->
        val declared = variables.keys.joinToString(",") { """{ "id": "rolledv$i$it", "key": "$it", "type": "integer", "defaultValue": "0" }""" }
        val values = variables.entries.joinToString(",") { (name, value) -> """{ "id": "rolledv$i$name", "value": "$value" }""" }
        datafile.getAsJsonArray("featureFlags").add(JsonParser.parseString(
            """{ "id": "rolledf$i", "key": "$key", "rolloutId": "rolledr$i", "experimentIds": [], "variables": [ $declared ] }"""
        ))
        datafile.getAsJsonArray("rollouts").add(JsonParser.parseString(
            """{ "id": "rolledr$i", "experiments": [ { "id": "rollede$i", "key": "rollede$i", "layerId": "rolledr$i", "status": "Running",
              "audienceIds": [], "forcedVariations": {}, "trafficAllocation": [ { "entityId": "rolledo$i", "endOfRange": 10000 } ],
              "variations": [ { "id": "rolledo$i", "key": "on", "featureEnabled": true, "variables": [ $values ] } ] } ] }"""
        ))
    }
    DefaultDatafileHandler().saveDatafile(this, DatafileConfig(null, getString(R.string.optimizely_sdk_id)), datafile.toString())
}
