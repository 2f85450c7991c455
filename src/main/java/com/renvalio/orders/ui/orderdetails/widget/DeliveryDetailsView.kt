/*
 * Inflates the delivery-details layout under the Theme_Jet theme and keeps a reference to its
 * address text view. setAddress fills in that address and makes the whole view visible.
 */
package com.renvalio.orders.ui.orderdetails.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import com.privomex.style.R as StyleR
import com.renvalio.orders.R

class DeliveryDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val addressView: TextView

    init {
        // The address view is found once here, so setAddress does no lookup.
        this.addressView = LayoutInflater.from(ContextThemeWrapper(context, StyleR.style.Theme_Jet))
            .inflate(R.layout.orders_view_order_delivery_details, this, true)
            .findViewById(R.id.txt_deliver_to)
    }

    fun setAddress(address: String) {
        // A view hidden elsewhere reappears once an address is set. Nothing in this class hides it
        // again.
        visibility = View.VISIBLE
        addressView.text = address
    }
}
