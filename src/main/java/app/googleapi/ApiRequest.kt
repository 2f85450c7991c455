package app.googleapi

import com.google.android.gms.common.api.Api

/**
 * One Play services API that a [SafeGoogleApiClient] is built with.
 */
class ApiRequest private constructor(val api: Api<out Api.ApiOptions.NotRequiredOptions>) {

    companion object {
        @JvmStatic
        fun of(api: Api<out Api.ApiOptions.NotRequiredOptions>): ApiRequest = ApiRequest(api)
    }
}
