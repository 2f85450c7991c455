/*
 * Shows a list of consumer addresses in a RecyclerView. ListAdapter diffs each submitted list with
 * ConsumerAddressDiffCallback, and onCreateViewHolder inflates one AddressBookLineBinding per row.
 * onBindViewHolder passes the row's address and the shared Callback to AddressViewHolder.bind,
 * which fills the row's views. Row taps and edit-button taps go back through Callback, so the
 * adapter keeps no selection state of its own.
 */
package app.address.diff

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.addressbook.bindings.AddressBookLineBinding
import com.renvalio.addressbook.ui.R
import com.renvalio.consumer.api.repository.model.ConsumerAddress

class AddressAdapter(
    private val callback: Callback
) : ListAdapter<ConsumerAddress, AddressAdapter.AddressViewHolder>(
    ConsumerAddressDiffCallback()
) {

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // getItem reads from the list most recently submitted to ListAdapter, so position must
        // index that list.
        holder.bind(getItem(position), callback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val binding = AddressBookLineBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return AddressViewHolder(binding)
    }

    interface Callback {
        fun onEditAddress(address: ConsumerAddress)

        fun onSelectAddress(address: ConsumerAddress)
    }

    class AddressViewHolder(private val binding: AddressBookLineBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Rows are recycled, so both click listeners are reassigned on every bind; this makes a
         * reused row report the address it now shows, not the one it showed before.
         */
        fun bind(address: ConsumerAddress, callback: Callback) {
            with(binding) {
                root.setOnClickListener { callback.onSelectAddress(address) }

                // Each field passes its view and a null-or-blank check to hideIfEmpty; when that
                // returns true, takeIf yields null and the text is not set. The same pattern
                // repeats for every field below.
                address.city.takeIf { !hideIfEmpty(city, it.isNullOrBlank()) }?.let { city.text = it }

                address.line1.takeIf { !hideIfEmpty(line1, it.isNullOrBlank()) }?.let { line1.text = it }

                address.line2.takeIf { !hideIfEmpty(line2, it.isNullOrBlank()) }?.let { line2.text = it }

                address.line3.takeIf { !hideIfEmpty(line3, it.isNullOrBlank()) }?.let { line3.text = it }

                address.line4.takeIf { !hideIfEmpty(line4, it.isNullOrBlank()) }?.let { line4.text = it }

                address.addressName.takeIf { !hideIfEmpty(name, it.isNullOrBlank()) }?.let { name.text = it }

                // The zip code is not shown raw but formatted into R.string.address_zipcode.
                address.zipCode.takeIf { !hideIfEmpty(postcode, it.isNullOrBlank()) }
                    ?.let { postcode.text = root.resources.getString(R.string.address_zipcode, it) }

                // The edit button's accessibility label is formatted with this row's zip code, so
                // each row's button carries its own label.
                editButton.contentDescription =
                    editButton.resources.getString(R.string.customer_details_action_edit_address).format(address.zipCode)
                editButton.setOnClickListener { callback.onEditAddress(address) }
            }
        }
    }
}
