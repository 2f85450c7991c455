/*
 * Fails fast on bad fragment arguments. A missing bundle or extra throws NullPointerException with
 * the given message, and a blank html field throws IllegalArgumentException, so callers only
 * receive an extra with non-blank HTML.
 */
package auth.challenge

import android.os.Bundle
import com.renvalio.authorization.ui.common.ChallengeRequiredExtra
import java.util.Objects

/**
 * Reads the instance of [ChallengeRequiredExtra] from a Bundle
 */
class ChallengeRequiredExtraReader {
    @Suppress("CheckResult")
    fun readExtra(arguments: Bundle?): ChallengeRequiredExtra {
        val extra: ChallengeRequiredExtra = Objects.requireNonNull(
            arguments?.getParcelable("CHALLENGE_REQUIRED_EXTRA"),
            "This information is required. Should never instantiate fragment without this object."
        )
        extra.let {
            require(it.html
                .isNotBlank()) { "This information is required. Should never instantiate without a valid HTML" }
        }
        return extra
    }
}
