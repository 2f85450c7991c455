/*
 * Groups three display helpers, each taking a context plus either a string resource id or a text
 * message.
 */
package app.messages

import android.content.Context
import androidx.annotation.StringRes

object MessageDisplay {

	fun showMessageResource(
		context: Context,
		@StringRes messageResId: Int,
	) {

	}

	fun showToast(
		context: Context,
		message: CharSequence,
	) {

	}

	fun showSnackbar(
		context: Context,
		message: CharSequence,
	) {

	}

}
