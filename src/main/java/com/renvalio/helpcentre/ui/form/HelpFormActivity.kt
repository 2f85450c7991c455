/*
 * Hosts the help form screen. It inflates the form layout and gets its dependencies from a
 * HelpCentreComponent. It then wires a HelpFormViewImpl over the binding to a HelpFormPresenter,
 * together with the HelpFormViewModel, title, intent extras, analytics, session and crash
 * reporter. The order id extra may be absent and is passed on as null. The view closes the screen
 * through onClose, and the toolbar's home item finishes it too.
 */
package com.renvalio.helpcentre.ui.form

import analytics.help.HelpCentreAnalytics
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.auth.SessionProvider
import com.renvalio.helpcentre.R
import app.crashlog.CrashReporter
import app.helpcentre.binding.HelpFormBinding
import core.managedComponent
import app.analytics4.EventConsumer
import helpcentre.form.HelpFormPresenter
import helpcentre.form.HelpFormViewImpl
import helpcentre.form.HelpFormViewModel
import helpcentre.form.HelpFormViewModelFactory
import app.dagger.helpcentre.HelpCentreComponent
import javax.inject.Inject
import money.MoneyFormatter

class HelpFormActivity : AppCompatActivity() {

    @Inject lateinit var viewModelFactory: HelpFormViewModelFactory
    @Inject lateinit var eventConsumer: EventConsumer
    @Inject lateinit var moneyFormatter: MoneyFormatter
    @Inject lateinit var helpCentreAnalytics: HelpCentreAnalytics
    @Inject lateinit var authStateProvider: SessionProvider
    @Inject lateinit var crashLogger: CrashReporter

    private val component: HelpCentreComponent by managedComponent { HelpCentreComponent.create() }
    /**
     * Created lazily on first access, so viewModelFactory must already be injected by then. The
     * first access is the presenter construction in onCreate, which comes after injection.
     */
    private val viewModel: HelpFormViewModel by viewModels { viewModelFactory }

    private lateinit var viewBinding: HelpFormBinding
    @Inject lateinit var title: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = HelpFormBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Injection must run before any @Inject field is read. Title, moneyFormatter and
        // viewModelFactory are all read below, so moving this call later would throw an
        // uninitialized lateinit error.
        component.injectHelpFormActivity(this)

        setupToolbar()

        val orderId: String? = intent.getStringExtra(EXTRA_ORDER_ID)
        // onClose is passed as a function reference so the view can finish this activity.
        val view = HelpFormViewImpl(viewBinding, moneyFormatter, orderId, ::onClose)
        HelpFormPresenter(
            view,
            viewModel,
            this,
            title,
            intent.extras,
            helpCentreAnalytics,
            authStateProvider,
            crashLogger
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    fun onClose() {
        finish()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.StubIds.toolbar))
        supportActionBar?.setTitle(R.string.label_need_help)
    }

    companion object {
        const val EXTRA_ORDER_ID = "com.renvalio.helpcentre.ui.form.EXTRA_ORDER_ID"
    }
}
