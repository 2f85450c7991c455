/*
 * Shows one error dialog for a repository failure, with generic or connection wording chosen by
 * the error kind. It does nothing when there is no fragment manager or when a dialog with the same
 * tag is already showing.
 */
package app.common

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.renvalio.restaurantinfo.R
import com.renvalio.widget.RenvaLioDialog
import restaurantinfo.repository.RepositoryError

class ErrorDialogHelper(
    private val context: Context,
    private val fragmentManager: FragmentManager?
) {
    fun showError(infoError: RepositoryError) {
        fragmentManager?.let { fragmentManager ->
            if (fragmentManager.findFragmentByTag("error_dialog") == null) {

                val title = when (infoError) {
                    is RepositoryError.HttpError, RepositoryError.UnknownError -> context.getString(R.string.generic_error_dialog_title)
                    RepositoryError.NonHttpError -> context.getString(R.string.connection_error_dialog_title)
                }
                val body = when (infoError) {
                    is RepositoryError.HttpError, RepositoryError.UnknownError -> context.getString(R.string.generic_error_dialog_body)
                    RepositoryError.NonHttpError -> context.getString(R.string.connection_error_dialog_body)
                }

                RenvaLioDialog.newInstance(
                    RenvaLioDialog.createArgs(
                        title = title,
                        body = body,
                        secondaryActionText = context.getString(R.string.generic_error_dialog_action)
                    )
                ).show(fragmentManager, "error_dialog")
            }
        }
    }

    companion object
}
