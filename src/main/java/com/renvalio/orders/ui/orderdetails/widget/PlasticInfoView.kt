/*
 * Shows a fixed plastic-waste label, hidden at first, that opens its URL with an ACTION_VIEW
 * intent once it is shown and has a URL.
 */
package com.renvalio.orders.ui.orderdetails.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The plastic-waste info link: hidden until shown, opens its URL in the browser. */
class PlasticInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var url: String? = null

    init {
        setText(com.renvalio.orders.R.string.orders_label_plastic_waste_find_out_why)
        visibility = GONE
        // The URL is read at tap time, so setURL may be called later; while no URL is set a tap
        // does nothing.
        setOnClickListener { url?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) } }
    }

    fun setURL(url: String?) { this.url = url }

    fun setVisibility(visible: Boolean) { visibility = if (visible) VISIBLE else GONE }
}
