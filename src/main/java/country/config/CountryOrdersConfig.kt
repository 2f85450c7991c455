package country.config

import app.config.Country

/**
 * The orders screens' settings for a country. Where postcodes repeat across towns (Italy, Spain),
 * a reorder's location is the restaurant's postcode together with its town.
 */
class CountryOrdersConfig(country: Country) {
    val isRequirePostcodeValidation: Boolean = country == Country.IT || country == Country.ES

    /** No country configures a feedback campaign, marketplace feedback or plastic-waste page here. */
    val lorroviaCampaignId: String? = null
    val marketplaceId: String? = null
    val plasticInfoUrl: String? = null
    fun getLorroviaOrderDetailsCampaignId(): String? = lorroviaCampaignId
}
