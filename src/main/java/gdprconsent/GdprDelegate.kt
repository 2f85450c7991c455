/*
 * Connects a data-consent feature check to an activity-scoped view model. When the feature is
 * enabled, it collects three view-model flows while the activity is started: one shows the cookies
 * dialog, one passes dismissal modes to the caller, and one marks consent handled. When it is
 * disabled, it marks consent handled right away.
 */
package gdprconsent

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.cookies2.CookiesMode
import app.features2.DataConsentFeature
import app.notifications2.NotificationPrefsViewModel
import app.viewmodel.ViewModelFactoryMap
import com.renvalio.notificationprefs.ui.CookiesDialogFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter

class GdprDelegate(
    private val activity: AppCompatActivity,
    private val viewModelFactory: ViewModelFactoryMap,
) {
    /**
     * Created lazily and scoped to the activity, so it must first be read after the activity is
     * attached to its application.
     */
    private val viewModel by activity.viewModels<NotificationPrefsViewModel> { viewModelFactory }

    fun handleDataConsent(
        dataConsentFeature: DataConsentFeature,
        doOnDismissDialog: (CookiesMode) -> Unit,
    ) {
        if (dataConsentFeature.isEnabled()) {
            activity.lifecycleScope.launch {
                // All three collectors are cancelled when the activity stops and restarted each
                // time it starts, so flows that replay state may emit again.
                activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        viewModel.cookiesDialogVisible()
                            .filter { it }
                            .collect {
                                // Only true emissions reach this point, so this collector can show
                                // the dialog but never hides it.
                                CookiesDialogFragment.getOrCreate(activity.supportFragmentManager)
                                    .showDialog(activity.supportFragmentManager)
                            }
                    }
                    launch {
                        viewModel.dialogDismissed()
                            .collect { doOnDismissDialog(it) }
                    }
                    launch {
                        viewModel.consentRefreshRequired()
                            .filter { it }
                            .collect { viewModel.markConsentHandled() }
                    }
                }
            }
        } else {
            // No collectors start on this path, so the dialog never appears and doOnDismissDialog
            // is never called.
            viewModel.markConsentHandled()
        }
    }
}
