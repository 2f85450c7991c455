/*
 * Shows delivery-fee bands as a vertical stack of inflated rows. It serves as the DeliveryFeeView
 * for a DeliveryFeesPresenter that bindDeliveryFees creates on each call. Each show* callback
 * builds the row's order-value label and passes it to addBand. addBand fills in the two text
 * fields, sets an accessibility description and appends the row.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.basket.ui.DeliveryFeeView
import app.basket.ui.DeliveryFeesPresenter
import com.renvalio.menu.R
import com.renvalio.menu.model.DisplayDeliveryFeeBand
import money.MoneyFormatter

internal class DeliveryFeesBandsLayout(
    context: Context,
    attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs),
    DeliveryFeeView {

  init {
    orientation = VERTICAL
  }

  private fun addBand(orderValue: String, deliveryPrice: String) {
    // Passing this as the parent gives the row its layout params, and false stops inflate from
    // attaching it, so the single addView below is the only attach.
    val itemView = LayoutInflater.from(context).inflate(
        R.layout.item_delivery_fee_band,
        this,
        false
    )

    itemView.findViewById<TextView>(R.id.orderValue).text = orderValue
    itemView.findViewById<TextView>(R.id.deliveryFee).text = deliveryPrice
    // The description is set before the row is attached; the format string receives the price
    // first, then the order-value label, then the footer text.
    setBandDescription(itemView, deliveryPrice, orderValue)
    addView(itemView)
  }

  private fun setBandDescription(
      itemView: View,
      deliveryPrice: String,
      orderValue: String
  ) {
    itemView.findViewById<ConstraintLayout>(R.id.item_delivery_fee_band_layout).apply {
      contentDescription = this@DeliveryFeesBandsLayout.context.getString(
          R.string.delivery_fees_info_dialog_band_accessibility_format,
          deliveryPrice,
          orderValue,
          this@DeliveryFeesBandsLayout.context.getString(R.string.delivery_fees_info_dialog_footer_text)
      )
    }
  }

  fun bindDeliveryFees(
      displayDeliveryFees: List<DisplayDeliveryFeeBand>,
      moneyFormatter: MoneyFormatter
  ) {
    // Clearing first means a second bind replaces the bands instead of adding to them.
    removeAllViews()
    DeliveryFeesPresenter(this, context, moneyFormatter).showDeliveryFees(displayDeliveryFees)
  }

  override fun showFeeOnly(orderValue: String, deliveryPrice: String) {
    addBand(
        context.getString(R.string.delivery_fees_info_dialog_delivery_over, orderValue),
        deliveryPrice
    )
  }

  override fun showFreeDelivery(orderValue: String, deliveryPrice: String) {
    addBand(
        context.getString(R.string.delivery_fees_info_dialog_delivery_under, orderValue),
        deliveryPrice
    )
  }

  override fun showStrikethroughFee(orderValueFrom: String, orderValueTo: String, deliveryPrice: String) {
    // Both bounds go into one range label joined by an en dash, with no string resource.
    addBand("$orderValueFrom – $orderValueTo", deliveryPrice)
  }
}
