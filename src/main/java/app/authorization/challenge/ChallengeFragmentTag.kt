/*
 * Supplies a tag string equal to the simple class name of ChallengeFragment.
 */
package app.authorization.challenge

import com.renvalio.authorization.ui.fragments.challenge.ChallengeFragment

object ChallengeFragmentTag {
    val tag: String = ChallengeFragment::class.java.simpleName
}
