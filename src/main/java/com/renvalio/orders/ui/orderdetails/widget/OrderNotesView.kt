/*
 * Inflates the order-notes layout and keeps a reference to its notes text view. setNotes puts the
 * given text there and makes the whole view visible.
 */
package com.renvalio.orders.ui.orderdetails.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvalio.orders.R

class OrderNotesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    private val notesView: TextView

    init {
        // The layout is inflated with the caller's context and no theme wrapper, so it takes the
        // host's theme.
        this.notesView = LayoutInflater.from(context).inflate(R.layout.orders_view_order_notes_details, this, true)
            .findViewById(R.id.txt_notes)
    }

    /**
     * The parameter, despite its name, is the notes text placed into txt_notes.
     */
    fun setNotes(address: String) {
        visibility = View.VISIBLE
        notesView.text = address
    }
}
