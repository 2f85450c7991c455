/*
 * Binds the lookup row, which holds a text input with a clear icon, region and deep-link-type
 * spinners, and a lookup button. Spinner changes report the current region and type pair to the
 * DeepLinkSelectionListener. The button reports the region and the entered text, but only when
 * some text is present. Listeners are wired once in init and call static companion handlers with
 * this holder, while bind only pushes the adapter's URI and context into the views.
 */
package bribefen

import android.content.Context
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.SpinnerAdapter
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.routes.DeepLinkContext
import app.routes.DeepLinkType
import app.routes.Region
import com.google.android.material.textfield.TextInputEditText
import com.renvalio.app.design.R as DesignR
import com.renvalio.test_uitools.deeplink_tester.R

@Suppress("LeakingThis")
internal class DeepLinkLookupViewHolder(
    itemView: View,
    private val listener: DeepLinkSelectionListener
) : RecyclerView.ViewHolder(itemView) {

    val deepLinkInput = itemView.findViewById<TextInputEditText>(R.id.deepLinkText)
    val regionSpinner = itemView.findViewById<Spinner>(R.id.deeplinkRegion)
    val filterTypeSpinner = itemView.findViewById<Spinner>(R.id.deeplinkFilterType)

    companion object {
        private fun onSpinnerItemSelected(holder: DeepLinkLookupViewHolder) {
            holder.notifySelectionChanged()
        }

        // Touches on the trailing close icon clear the input.
        private fun onDeepLinkInputTouch(
            holder: DeepLinkLookupViewHolder,
            v: View,
            event: MotionEvent
        ): Boolean {
            if (v is TextInputEditText) {
                // The icon sits inside the right compound padding, so any x past width minus
                // totalPaddingRight is on it; for example, width 400 and padding 48 give a hit
                // zone from 352.
                if (event.x >= v.width - v.totalPaddingRight) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        holder.clearInput()
                    }
                    // Every event in the icon zone is consumed, not only ACTION_UP, so the text
                    // field never receives touches on the icon.
                    return true
                }
            }
            return false
        }

        private fun onLookupClicked(holder: DeepLinkLookupViewHolder, view: View) {
            if (holder.hasInput()) {
                // The spinner label is turned back into a Region by a case-insensitive name match,
                // so the labels must match Region names.
                holder.listener.onLookupRequested(
                    Region.valueOfIgnoreCase(holder.regionSpinner.selectedItem.toString()),
                    holder.deepLinkInput.text.toString())
            }
        }
    }

    init {
        val closeIcon =
            ContextCompat.getDrawable(itemView.context, DesignR.drawable.iconography_close)
        // setCompoundDrawables uses the drawable's bounds as given, so they must be set first or
        // the icon has no size.
        closeIcon?.setBounds(0, 0, closeIcon.intrinsicWidth, closeIcon.intrinsicHeight)

        deepLinkInput.setCompoundDrawables(null, null, closeIcon, null)
        deepLinkInput.setOnTouchListener { v, event ->
            onDeepLinkInputTouch(
                this@DeepLinkLookupViewHolder,
                v,
                event
            )
        }

        val view = itemView.findViewById<AppCompatTextView>(R.id.deepLinkDescTitle)
        view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        val context = itemView.context
        // The tag skips the selection callback fired when the adapter is first set.
        regionSpinner.tag = false
        regionSpinner.adapter = createSpinnerAdapter(context, Region.names())
        regionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // After the first callback the tag stays true, so every later selection notifies
                // the listener.
                if (regionSpinner.tag == true) {
                    parent?.selectedItem
                    onSpinnerItemSelected(this@DeepLinkLookupViewHolder)
                } else {
                    regionSpinner.tag = true
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val lookupButton = itemView.findViewById<AppCompatButton>(R.id.lookupButton)
        lookupButton.setOnClickListener { onLookupClicked(this@DeepLinkLookupViewHolder, lookupButton) }
        lookupButton.requestFocus()

        // Same first-callback skip as on the region spinner.
        filterTypeSpinner.tag = false
        filterTypeSpinner.adapter = createSpinnerAdapter(context, DeepLinkType.names())
        filterTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (filterTypeSpinner.tag == true) {
                    parent?.selectedItem
                    onSpinnerItemSelected(this@DeepLinkLookupViewHolder)
                } else {
                    filterTypeSpinner.tag = true
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    fun bind(uri: String, deepLinkContext: DeepLinkContext) {
        deepLinkInput.setText(uri)
        // Uses the enum ordinal as the spinner position, so this relies on names() listing values
        // in ordinal order.
        selectPosition(regionSpinner, deepLinkContext.region.ordinal)
        selectPosition(filterTypeSpinner, deepLinkContext.deepLinkType.ordinal)
    }

    fun selectPosition(spinner: Spinner, position: Int) {
        spinner.setSelection(position)
    }

    private fun notifySelectionChanged() {
        // Reads both spinners on every call, so a change to either one sends the full current
        // pair.
        listener.onSelectionChanged(
            Region.valueOfIgnoreCase(regionSpinner.selectedItem.toString()),
            DeepLinkType.valueOfIgnoreCase(filterTypeSpinner.selectedItem.toString())
        )
    }

    fun clearInput() {
        deepLinkInput.setText("")
    }

    fun hasInput(): Boolean {
        // Whitespace counts as input; only an empty field blocks the lookup.
        return deepLinkInput.text.toString().isNotEmpty()
    }

    private fun createSpinnerAdapter(context: Context, list: List<String>): SpinnerAdapter {
        // view_spinner styles the closed spinner, and view_drop_down_list styles each row of the
        // open list.
        return ArrayAdapter(context, R.layout.view_spinner, list).apply {
            setDropDownViewResource(R.layout.view_drop_down_list)
        }
    }
}
