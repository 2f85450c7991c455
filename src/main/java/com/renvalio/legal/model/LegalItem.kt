package com.renvalio.legal.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * An object containing Legal item data.
 */
sealed class LegalItem(
    /**
     * The display item title for the `title` attribute.
     */
    open val title: String
) : Parcelable {

    /**
     * A data class for holding a Title [String] for a [TermsAndConditionsItem] item.
     */
    @Parcelize
    data class TermsAndConditionsItem(override val title: String) : LegalItem(title)

    /**
     * A data class for holding a Title [String] for a [PrivacyPolicyItem] item.
     */
    @Parcelize
    data class PrivacyPolicyItem(override val title: String) : LegalItem(title)

    /**
     * A data class for holding a Title [String] for a [CookiesPolicyItem] item.
     */
    @Parcelize
    data class CookiesPolicyItem(override val title: String) : LegalItem(title)

    /**
     * A data class for holding a Title [String] for a [AcknowledgementsItem] item.
     */
    @Parcelize
    data class AcknowledgementsItem(override val title: String) : LegalItem(title)

    /**
     * A data class for holding a Title [String] for a [EulaItem] item.
     */
    @Parcelize
    data class EulaItem(override val title: String) : LegalItem(title)
}
