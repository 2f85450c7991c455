/*
 * Supplies a tag string equal to the simple class name of ChallengeViewBinder.
 */
package app.authorization.challenge

import com.renvalio.authorization.ui.fragments.challenge.ChallengeViewBinder

object ChallengeTag {
    val tag: String = ChallengeViewBinder::class.java.simpleName
}
