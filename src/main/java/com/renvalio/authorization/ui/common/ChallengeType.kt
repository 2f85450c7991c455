package com.renvalio.authorization.ui.common

/** Which form a bot challenge interrupted, so its answer resubmits that form. */
enum class ChallengeType {
    LOGIN,
    CREATE_ACCOUNT
}
