/*
 * Retrofit interface that fetches an ApplicationVersion by file name under the /android/ path, as
 * a suspending call.
 */
package com.renvalio.appsupport.version.api.client

import appversion.ApplicationVersion
import retrofit2.http.GET
import retrofit2.http.Path

interface ApplicationVersionService {

    @GET("/android/{fileName}")
    suspend fun getInformation(@Path("fileName") fileName: String): ApplicationVersion
}
