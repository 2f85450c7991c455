/*
 * Serializable holder for one brand's marketing title, text and privacy text.
 */
package com.renvalio.experiment.fullstack

import kotlinx.serialization.Serializable

@Serializable
data class BrandMarketingInfo(val title: String, val text: String, val privacyText: String)
