/*
 * Shared halal cuisine with id -1; @JvmName exposes it to Java as CuisineDefaults.
 */
@file:JvmName("CuisineDefaults")

package cuisines

val halalCuisine = Cuisine(-1, "halal", "Halal", true)
