/*
 * Declares Retrofit endpoints for menu data. Three GETs take a caller-built URL and an optional
 * as-of query. The fourth builds a personalised override path from a country code and a restaurant
 * id.
 */
package com.renvalio.menu.network.api

import kotlinx.coroutines.Deferred
import app.deals.model.ItemDetails
import app.deals.model.MenuCatalog
import app.deals.model.MenuManifest
import app.deals.model.MenuOverride
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface MenuService {

    /**
     * The Deferred return type needs a coroutine call adapter on the Retrofit instance. A null
     * menuQueryParam leaves the as-of query out of the URL.
     */
    @GET
    fun getMenuManifest(
        @Url path: String,
        @Query("as-of") menuQueryParam: String?
    ): Deferred<MenuManifest>

    @GET
    suspend fun getMenuItems(
        @Url path: String,
        @Query("as-of") menuQueryParam: String?
    ): MenuCatalog

    @GET
    suspend fun getMenuItemDetails(
        @Url path: String,
        @Query("as-of") menuQueryParam: String?
    ): ItemDetails

    /**
     * timeTableId is sent as the areaId query and body as latLong. Retrofit omits latLong or
     * orderTime when their value is null.
     */
    @Headers("Personalisation: true")
    @GET("restaurant/{country_code}/{restaurant_id}/menu/dynamic")
    fun getMenuOverride(
        @Path("country_code") countryCode: String,
        @Path("restaurant_id") restaurantId: String,
        @Query("areaId") timeTableId: String,
        @Query("latLong") body: String?,
        @Query("orderTime") requestedDeliveryTime: String?
    ): Deferred<Response<MenuOverride>>

    companion object
}
