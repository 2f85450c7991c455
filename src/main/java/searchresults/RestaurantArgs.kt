/*
 * Defines typed Bundle extension properties for the restaurant logo URL, SEO name, item count and
 * basket subtotal. Each property is backed by a private delegate bound to a fixed key, so the code
 * that writes an argument and the code that reads it share the same key.
 */
package searchresults

import android.os.Bundle
import app.utils.android.bundleDouble
import app.utils.android.bundleInt
import app.utils.android.bundleString

private val logoUrlArg = bundleString("ARG_RESTAURANT_LOGO_URL")
private val seoNameArg = bundleString("ARG_RESTAURANT_SEO_NAME")
private val numberOfItemsArg = bundleInt("ARG_NUMBER_OF_ITEMS")
private val basketSubtotalArg = bundleDouble("ARG_BASKET_SUBTOTAL")

internal var Bundle.restaurantLogoUrl by logoUrlArg
internal var Bundle.restaurantSeoName by seoNameArg
internal var Bundle.numberOfItems by numberOfItemsArg
internal var Bundle.basketSubtotal by basketSubtotalArg
