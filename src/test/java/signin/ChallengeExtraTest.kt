/*
 * Checks that ChallengeRequiredExtraReader returns the ChallengeRequiredExtra stored under
 * CHALLENGE_REQUIRED_EXTRA, with its challenge page as html and its challenge type kept. The
 * reader must throw when the page is blank or when the extra or the bundle is missing.
 */
package signin

import android.app.Application
import android.os.Bundle
import auth.challenge.ChallengeRequiredExtraReader
import com.renvalio.authorization.ui.common.ChallengeRequiredExtra
import com.renvalio.authorization.ui.common.ChallengeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChallengeExtraTest {
    /**
     * Only the challenge page changes between cases; every other field is fixed, so each result
     * depends on the page alone.
     */
    private fun args(html: String) = Bundle().apply {
        putParcelable("CHALLENGE_REQUIRED_EXTRA", ChallengeRequiredExtra("ada@example.com", "secret", challengeType = ChallengeType.LOGIN, challenge = html))
    }

    @Test
    fun theChallengeScreenNeedsItsExtraWithAChallengePage() {
        val reader = ChallengeRequiredExtraReader()
        val extra = reader.readExtra(args("<html>prove it</html>"))

        assertEquals("<html>prove it</html>", extra.html)
        assertEquals(ChallengeType.LOGIN, extra.challengeType)
        // A page of only whitespace counts as blank and is refused, just as a missing page is.
        assertThrows(IllegalArgumentException::class.java) { reader.readExtra(args("  ")) }
        assertThrows(NullPointerException::class.java) { reader.readExtra(Bundle()) }
        assertThrows(NullPointerException::class.java) { reader.readExtra(null) }
    }
}
