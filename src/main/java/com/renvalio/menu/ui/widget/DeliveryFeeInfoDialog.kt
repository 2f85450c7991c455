/*
 * A dialog that lists delivery fee bands passed to it in its arguments. newInstance attaches the
 * bundle, onAttach injects the MoneyFormatter from the host activity's component, and
 * onViewCreated finds the bands layout and binds the bands with that formatter. Because onAttach
 * runs before onViewCreated, the formatter is already set when binding happens.
 */
package com.renvalio.menu.ui.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import com.renvalio.menu.R
import com.renvalio.menu.model.DisplayDeliveryFees
import com.renvalio.menu.ui.DeliveryFeesBandsLayout
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.ui.inject
import com.renvalio.widget.RenvaLioDialog
import javax.inject.Inject
import money.MoneyFormatter

/**
 * Shows the full delivery fee bands information.
 */
class DeliveryFeeInfoDialog : RenvaLioDialog()
{
	@Inject
	lateinit var moneyFormatter: MoneyFormatter

	private lateinit var deliveryFeesBandsLayout: DeliveryFeesBandsLayout

	override fun onCloseRequested()
	{
		dismiss()
	}

	override fun onAttach(context: Context)
	{
		// The cast throws a ClassCastException if the dialog is hosted by anything other than
		// MenuActivity.
		super.onAttach(context)
		(activity as MenuActivity).component.inject(this)
	}

	override fun onViewCreated(view: View, bundle: Bundle?)
	{
		super.onViewCreated(view, bundle)

		deliveryFeesBandsLayout = view.findViewById(R.id.deliveryFeesBandsLayout)
		bindDeliveryFees()
	}

	private fun bindDeliveryFees()
	{
		// If there are no arguments or no DisplayDeliveryFees under "delivery_fees", nothing is
		// bound and the layout stays as inflated.
		arguments?.let { arguments ->
			arguments.getParcelable<DisplayDeliveryFees>("delivery_fees")?.run {
				deliveryFeesBandsLayout.bindDeliveryFees(bands, moneyFormatter)
			}
		}
	}

	companion object
	{
		// The caller's bundle should carry a DisplayDeliveryFees under the key "delivery_fees" for
		// anything to show.
		fun newInstance(args: Bundle): DeliveryFeeInfoDialog
		{
			val dialog = DeliveryFeeInfoDialog()
			dialog.arguments = args
			return dialog
		}
	}
}
