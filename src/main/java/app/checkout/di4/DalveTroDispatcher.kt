package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.renvalio.dispatcher.Dispatcher

class DalveTroDispatcher : Dispatcher.DalveTro {

    override fun switchCountry(context: Context, args: Dispatcher.DalveTro.Args) {
        context.startActivity(createConfirmCountryIntent(context, args))
    }

    override fun restartApp(context: Context) {
        context.startActivity(createSwitchIntent(context))
    }

    override fun createSwitchIntent(context: Context): Intent {
        val uri = Uri.Builder().scheme("dispatcher").authority("country-switcher").build()

        return Intent(Intent.ACTION_VIEW, uri).apply {
            // SINGLE_TOP with CLEAR_TOP reuses a running target activity and delivers this intent
            // to it instead of stacking a new copy.
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            `package` = context.packageName
        }
    }

    fun createConfirmCountryIntent(
        context: Context,
        args: Dispatcher.DalveTro.Args
    ): Intent {
        val uri = Uri.Builder().scheme("dispatcher").authority("confirm-country").build()

        return Intent(Intent.ACTION_VIEW, uri).apply {
            // The receiving screen must read Args back under this same EXTRA_ARGS key.
            putExtra(EXTRA_ARGS, args)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            `package` = context.packageName
        }
    }

    private companion object {
        const val EXTRA_ARGS = "EXTRA_ARGS"
    }
}
