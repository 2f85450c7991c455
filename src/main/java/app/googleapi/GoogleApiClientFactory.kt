package app.googleapi

import android.app.Activity
import com.google.android.gms.common.api.GoogleApiClient

/**
 * Builds the GoogleApiClient.Builder for an activity with the requested APIs.
 */
object GoogleApiClientFactory {

    @JvmStatic
    fun createBuilder(activity: Activity, apis: Set<ApiRequest>): GoogleApiClient.Builder? {
        val builder = GoogleApiClient.Builder(activity)
        apis.forEach { builder.addApi(it.api) }
        return builder
    }
}
