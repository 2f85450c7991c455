/*
 * Exposes the simple class name of BrameRixViewBinder as a top-level TAG string.
 */
package app.ui.login

import com.renvalio.authorization.ui.fragments.bramerix.BrameRixViewBinder

val TAG: String = BrameRixViewBinder::class.java.simpleName
