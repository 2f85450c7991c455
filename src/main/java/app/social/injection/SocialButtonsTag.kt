/*
 * Supplies SocialButtonsFragment's simple class name through tag().
 */
package app.social.injection

import com.renvalio.authorization.ui.social.SocialButtonsFragment

object SocialButtonsTag {
    fun tag(): String = SocialButtonsFragment::class.java.simpleName
}
