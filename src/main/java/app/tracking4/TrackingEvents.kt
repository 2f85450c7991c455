/*
 * Builds LogContext payloads for menu tracking and reads a menu origin label from an Intent. Both
 * event builders set Module to Menu and read MenuTracker.version at build time. The error variant
 * also appends the throwable's message to Message and adds its full stack trace.
 */
package app.tracking4

import android.content.Intent
import android.util.Log
import app.logging.event.LogContext
import com.renvalio.dispatcher.MenuDispatcher

object TrackingEvents {

  fun createMenuEvent(
      restaurantSeoName: String,
      message: String,
      origin: String,
  ): LogContext {
    val logData =
        LogContext().apply {
          data.put("Module", "Menu")
          data.put("RestaurantSeoName", restaurantSeoName)
          data.put("MenuVersion", MenuTracker.version)
          data.put("Message", message)
          data.put("Origin", origin)
        }
    return logData
  }

  fun createMenuErrorEvent(
      restaurantSeoName: String,
      message: String,
      origin: String,
      error: Throwable,
  ): LogContext {
    val logData =
        LogContext().apply {
          data.put("Module", "Menu")
          data.put("RestaurantSeoName", restaurantSeoName)
          data.put("MenuVersion", MenuTracker.version)
          // If the throwable has no message, the text ends in "null"; for example, "Load failed"
          // becomes "Load failed null".
          data.put("Message", "$message ${error.message}")
          data.put("Origin", origin)
          data.put("StackTrace", Log.getStackTraceString(error))
        }
    return logData
  }

  fun getOriginFromIntent(intent: Intent): String {
    val menuOriginExtra: MenuDispatcher.EntryPoint? =
        intent.extras?.getSerializable("origin") as? MenuDispatcher.EntryPoint
    // An EntryPoint stored under "origin" takes priority and its name is returned. Otherwise the
    // boolean flags are checked in order, so an intent with both from_order and from_reorder
    // yields "from_order", and an intent without extras yields "origin_unknown".
    return if (menuOriginExtra != null) {
      menuOriginExtra.name
    } else when {
      intent.extras?.getBoolean("from_order") == true -> "from_order"
      intent.extras?.getBoolean("from_reorder") == true -> "from_reorder"
      intent.extras?.getBoolean("from_favourites") == true -> "from_favourites"
      else -> "origin_unknown"
    }
  }
}
