package app.country.config

import java.time.DayOfWeek

/**
 * Days missing from openingHours have no entry; the optional fields default to empty strings,
 * empty lists or false.
 */
data class CustomerServiceConfig(
    val timezoneId: String,
    val timeFormat: String,
    val openingHours: Map<DayOfWeek, Pair<String, String>>,
    val customerServicePhoneNumber: String,
    val allergyArticleId: String = "",
    val howDoIOrderArticleId: String = "",
    val livechatDepartment: String = "",
    val delcoLivechatDepartment: String = "",
    val livechatTags: List<String> = listOf(),
    val delcoLivechatTags: List<String> = listOf(),
    val shouldHideContact: Boolean = false,
    val highLevelFaqSectionIds: List<Long> = listOf()
)
