/*
 * Typed Bundle accessors for a restaurant screen's arguments. Four keys delegate through the
 * bundle helpers, and Java-facing read and write functions wrap those properties, turning a
 * missing logo URL or name into an empty string.
 */
package app.bravania.inject

import android.os.Bundle
import app.utils.android.bundleDouble
import app.utils.android.bundleInt
import app.utils.android.bundleString

/**
 * Each key object backs exactly one property, so its reads and writes use the same bundle key
 * string.
 */
private val restaurantLogoUrlKey = bundleString("ARG_RESTAURANT_LOGO_URL")
private val restaurantNameKey = bundleString("ARG_RESTAURANT_NAME")
private val numberOfItemsKey = bundleInt("ARG_NUMBER_OF_ITEMS")
private val basketSubtotalKey = bundleDouble("ARG_BASKET_SUBTOTAL")

/**
 * Kotlin callers use these properties; Java callers use the read and write functions below.
 */
var Bundle.restaurantLogoUrl: String? by restaurantLogoUrlKey
var Bundle.restaurantName: String? by restaurantNameKey
var Bundle.numberOfItems: Int by numberOfItemsKey
var Bundle.basketSubtotal: Double by basketSubtotalKey

// The JVM names keep these functions apart from the accessors of the delegated properties above.
@JvmName("readRestaurantLogoUrl")
fun Bundle.getRestaurantLogoUrl(): String = restaurantLogoUrl.orEmpty()

@JvmName("readRestaurantName")
fun Bundle.getRestaurantName(): String = restaurantName.orEmpty()

/**
 * Int and Double reads return whatever the bundle helper gives for an absent key; no default is
 * applied here.
 */
@JvmName("readNumberOfItems")
fun Bundle.getNumberOfItems(): Int = numberOfItems

@JvmName("readBasketSubtotal")
fun Bundle.getBasketSubtotal(): Double = basketSubtotal

@JvmName("writeRestaurantLogoUrl")
fun Bundle.setRestaurantLogoUrl(url: String) {
  restaurantLogoUrl = url
}

@JvmName("writeRestaurantName")
fun Bundle.setRestaurantName(name: String) {
  restaurantName = name
}

@JvmName("writeNumberOfItems")
fun Bundle.setNumberOfItems(number: Int) {
  numberOfItems = number
}

@JvmName("writeBasketSubtotal")
fun Bundle.setBasketSubtotal(subtotal: Double) {
  basketSubtotal = subtotal
}
