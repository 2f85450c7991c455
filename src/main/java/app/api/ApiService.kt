/*
 * Declares the backend operations (config, profile, orders and their items, event tracking,
 * per-order item changes and messages), each returned as an ApiCall.
 */
package app.api

import app.network.ApiCall
import org.json.JSONObject

interface ApiService {

  fun fetchConfig(): ApiCall
  fun fetchProfile(idToken: String): ApiCall

  fun fetchOrder(orderId: String): ApiCall
  /**
   * Takes a list of order ids in one call, unlike fetchOrder.
   */
  fun fetchItems(orderIds: List<String>): ApiCall
  fun submitOrder(body: JSONObject): ApiCall

  fun trackEvent(name: String, details: JSONObject): ApiCall

  fun updateItem(orderId: String, body: JSONObject): ApiCall
  fun deleteItem(orderId: String): ApiCall
  fun sendMessage(orderId: String, conversationId: String, body: JSONObject): ApiCall
}
