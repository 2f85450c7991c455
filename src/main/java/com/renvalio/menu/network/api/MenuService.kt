package com.renvalio.menu.network.api

import app.concurrent.CheckoutView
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

    @GET
    fun getMenuManifest(
        @Url manifestUrl: String,
        @Query("as-of") asOf: String
    ): CheckoutView<MenuManifest>

    /**
     * Suspending with a plain body type, so a non-2xx reply throws.
     */
    @GET
    suspend fun getMenuItems(
        @Url itemsUrl: String,
        @Query("as-of") asOf: String
    ): MenuCatalog

    @GET
    suspend fun getMenuItemDetails(
        @Url itemDetailsUrl: String,
        @Query("as-of") asOf: String
    ): ItemDetails

    /**
     * Every call carries the fixed Personalisation header; Response exposes status and headers.
     */
    @Headers("Personalisation: true")
    @GET("restaurant/{country_code}/{restaurant_id}/menu/dynamic")
    fun getMenuOverride(
        @Path("country_code") countryCode: String,
        @Path("restaurant_id") restaurantId: String,
        @Query("areaId") areaId: String,
        @Query("latLong") latLong: String,
        @Query("orderTime") orderTime: String
    ): CheckoutView<Response<MenuOverride>>

    companion object
}
