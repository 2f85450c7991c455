package com.renvalio.authorization.ui.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the challenge screen is opened with (the "CHALLENGE_REQUIRED_EXTRA" argument): the form's
 * credentials to resubmit once the challenge is answered, which form it was, and the challenge page.
 */
@Parcelize
data class ChallengeRequiredExtra(
    val email: String,
    val password: String,
    val name: String? = null,
    val wantsNewsletter: Boolean = false,
    val challengeType: ChallengeType,
    val challenge: String
) : Parcelable {
    /** The challenge page's HTML. */
    val html: String get() = challenge
}
