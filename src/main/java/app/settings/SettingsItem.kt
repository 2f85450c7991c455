/*
 * Models the rows of a settings list as a closed set of types. Each row carries an integer id and
 * a string resource for its title, and icon rows also carry an optional drawable resource. Callers
 * can match exhaustively on the two sealed groups to draw category headers apart from icon rows.
 */
package app.settings

import com.renvalio.settings.R

/**
 * uniqueId is open so every subclass redeclares it. With the defaults, the nine leaf rows use ids
 * 0 to 8 once each, but a caller that passes its own id can break that.
 */
sealed class SettingsItem(open val uniqueId: Int) {
    sealed class TitledSettingsItem(override val uniqueId: Int, open val title: Int) :
        SettingsItem(uniqueId)

    /**
     * icon is nullable here so a row may have no image. All leaves except CookiesConsent narrow it
     * to a non-null Int.
     */
    sealed class IconSettingsItem(
        override val uniqueId: Int,
        open val icon: Int?,
        open val title: Int
    ) : SettingsItem(uniqueId)

    data class AccountDetails(
        override val uniqueId: Int = 0,
        override val title: Int = R.string.global_settings_category_account
    ) : TitledSettingsItem(uniqueId, title)

    data class General(
        override val uniqueId: Int = 1,
        override val title: Int = R.string.global_settings_category_general
    ) : TitledSettingsItem(uniqueId, title)

    data class AccountInfo(
        override val uniqueId: Int = 2,
        override val icon: Int = com.renvalio.app.design.R.drawable.iconography_profile,
        override val title: Int = R.string.global_settings_account_info
    ) : IconSettingsItem(uniqueId, icon, title)

    data class AccountCredit(
        override val uniqueId: Int = 3,
        override val icon: Int = com.renvalio.app.design.R.drawable.iconography_credit_balance,
        override val title: Int = R.string.global_settings_account_credit
    ) : IconSettingsItem(uniqueId, icon, title)

    data class ChangePassword(
        override val uniqueId: Int = 4,
        override val icon: Int = com.renvalio.app.design.R.drawable.iconography_padlock,
        override val title: Int = R.string.global_settings_change_password
    ) : IconSettingsItem(uniqueId, icon, title)

    /**
     * The only row whose icon defaults to null. Its id 8 is the highest, though it is declared
     * before the rows with ids 5, 6 and 7.
     */
    data class CookiesConsent(
        override val uniqueId: Int = 8,
        override val icon: Int? = null,
        override val title: Int = R.string.global_settings_change_cookies_preference
    ) : IconSettingsItem(uniqueId, icon, title)

    data class DeliveryAddresses(
        override val uniqueId: Int = 5,
        override val icon: Int = com.renvalio.app.design.R.drawable.iconography_pin,
        override val title: Int = R.string.global_settings_address_book
    ) : IconSettingsItem(uniqueId, icon, title)

    data class Legal(
        override val uniqueId: Int = 7,
        override val icon: Int = com.renvalio.app.design.R.drawable.iconography_terms_and_conditions,
        override val title: Int = R.string.global_settings_legal
    ) : IconSettingsItem(uniqueId, icon, title)

    data class NotificationPreferences(
        override val uniqueId: Int = 6,
        override val icon: Int = com.renvalio.app.design.R.drawable.ic_main_nav_contact_preferences,
        override val title: Int = R.string.global_title_notification_preferences
    ) : IconSettingsItem(uniqueId, icon, title)
}
