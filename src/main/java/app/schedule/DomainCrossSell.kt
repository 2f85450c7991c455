/*
 * Cross-sell set for one restaurant, with a nullable title and DomainCrossSellItem
 * recommendations.
 */
package app.schedule

data class DomainCrossSell(val title: String?,
                           val restaurantId: Int,
                           val recommendations: List<DomainCrossSellItem>,
                           val conversationId: String)
