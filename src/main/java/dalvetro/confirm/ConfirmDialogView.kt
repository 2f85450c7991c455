/*
 * Binds the country-change confirmation dialog: bind() fills the body text with the target
 * country's name and wires both buttons to the ConfirmCallback, while updateButtons() enables or
 * disables them from ConfirmState. Clicks reach the callback only after bind() has run.
 */
package dalvetro.confirm

import android.view.View
import com.renvalio.dalvetro.R
import app.dalvetro.binding.CountryChangeDialogBinding
import app.country2.CountryCanonicalResolver
import model.ConfirmConfiguration
import model.ConfirmState

internal class ConfirmDialogView(
  private val binding: CountryChangeDialogBinding,
  private val configuration: ConfirmConfiguration,
  private val getCanonicalName: CountryCanonicalResolver,
  private val callback: ConfirmCallback,
) {
  private fun bindDescription(configuration: ConfirmConfiguration) {
    // The template depends on the configuration type, with deep links using their own string; both
    // formats insert the resolved canonical name of the country being switched to.
    binding.bodyText.text = with(binding.bodyText) {
      when (configuration) {
        is ConfirmConfiguration.DeepLinkConfiguration -> String.format(
          context.getString(R.string.dialog_confirm_country_desc_deeplink),
          context.getString(getCanonicalName.getCanonicalStringResId(configuration.countryCodeToSwitchTo)),
        )
        is ConfirmConfiguration.GenericConfiguration -> String.format(
          context.getString(R.string.dialog_confirm_country_desc),
          context.getString(getCanonicalName.getCanonicalStringResId(configuration.countryCodeToSwitchTo)),
        )
      }
    }

    binding.acceptButton.setOnClickListener(::onConfirmClick)
    binding.rejectButton.setOnClickListener(::onCancelClick)
  }

  private fun onConfirmClick(view: View) {
    callback.onConfirm()
  }

  private fun onCancelClick(view: View) {
    callback.onCancel()
  }

  fun updateButtons(state: ConfirmState) {
    // Both buttons are disabled while Loading, so neither confirm nor cancel can be sent during
    // the switch.
    val enabled = when (state) {
      ConfirmState.Enabled -> true
      ConfirmState.Loading -> false
    }

    binding.acceptButton.isEnabled = enabled
    binding.rejectButton.isEnabled = enabled
  }

  fun bind() {
    bindDescription(configuration)
  }

  interface ConfirmCallback {
    fun onCancel()

    fun onConfirm()
  }
}
