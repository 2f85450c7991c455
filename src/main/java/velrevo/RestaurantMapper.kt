/*
 * Copies the network Restaurant's id, seoName, name and logoUrl into a DomainRestaurant,
 * positionally.
 */
package velrevo

import com.renvalio.activebasketfinder.network.model.Restaurant

fun Restaurant.toDomainRestaurant(): DomainRestaurant {
    return DomainRestaurant(
        this.id,
        this.info.seoName,
        this.info.name,
        this.info.logoUrl
    )
}
