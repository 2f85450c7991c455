/*
 * Serializable data class describing a search: a required postcode, plus optional position,
 * preFilter, dish query, cuisines, filters and sort that default to null, and a title.
 */
package app.search

import app.filter.RestaurantFilter
import java.io.Serializable
import serp.model.LatLng2 as LatLng

data class SearchQuery(
  val postcode: String,
  val position: LatLng? = null,
  val preFilter: String? = null,
  val dishQuery: String? = null,
  val selectedCuisines: List<String>? = null,
  val selectedFilters: List<RestaurantFilter>? = null,
  val selectedSort: SortingType? = null,
  val title: String = ""
): Serializable
