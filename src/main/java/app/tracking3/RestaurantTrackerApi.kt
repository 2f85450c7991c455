/*
 * Sends a menu-view tracking event for one restaurant without waiting for the result, and only
 * logs problems. trackMenuView builds the URL from NetworkConfig and sends the event through
 * RestaurantTrackerApiService. Transport failures and unsuccessful responses both go to logError.
 * logError records the error with StatsLogger and writes a warning to AppLog.
 */
package app.tracking3

import app.config2.NetworkConfig
import app.crashlog.AppLog
import app.log.StatsLogger
import app.logging.event.ErrorEvent
import com.google.gson.JsonSyntaxException
import com.renvalio.serp.screen.model.tracker.RestaurantTrackerApiService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.io.EOFException
import java.net.UnknownHostException

class RestaurantTrackerApi(
  private val networkConfiguration: NetworkConfig,
  private val apiService: RestaurantTrackerApiService,
  private val kirkLogger: StatsLogger
) {
  fun trackMenuView(restaurantId: Long, data: RestaurantTrackerEvent) {
    val countryName = networkConfiguration.countryName
    // With paymentUrl P, countryName "uk" and id 42, the URL is "P/restaurants/uk/42/menu-views".
    // countryName is inserted unescaped.
    val url = "${networkConfiguration.paymentUrl}/restaurants/$countryName/$restaurantId/menu-views"

    // enqueue runs the call asynchronously, so this method returns before any response and gives
    // the caller no result.
    apiService.sendSelectEvent(url, data).enqueue(object : Callback<Void> {
      override fun onFailure(call: Call<Void>, t: Throwable) {
        logError(t)
      }

      // Retrofit delivers every HTTP response here, including error codes, which are logged as
      // HttpException. Only transport or conversion failures reach onFailure.
      override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (!response.isSuccessful) logError(HttpException(response))
      }
    })
  }

  private fun logError(throwable: Throwable) {
    kirkLogger.logHandledException(ErrorEvent(throwable))
    // Every error reaches kirkLogger first. The when only chooses the warning text: HTTP,
    // unknown-host and JSON errors share one message, EOFException gets another, and anything else
    // logs its toString.
    when (throwable) {
      is HttpException, is UnknownHostException, is JsonSyntaxException ->
        AppLog.warn("RestaurantTrackerApi: \n Restaurant tracking exception $throwable")
      is EOFException -> AppLog.warn("RestaurantTrackerApi: \n No response body $throwable")
      else -> AppLog.warn(throwable.toString())
    }
  }
}
