/*
 * Chain names whose presence in a restaurant name allows rooftop geocoding.
 */
package checkout.location

val chainNames: List<String> = listOf("Example Grill")
