package app.address.diff

import androidx.recyclerview.widget.DiffUtil
import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * Compares ConsumerAddress items so that DiffUtil can work out
 * the update operations that turn one list into another.
 */
class ConsumerAddressDiffCallback : DiffUtil.ItemCallback<ConsumerAddress>() {
    /**
     * Identity is addressId alone, so an edited address keeps its row.
     */
    override fun areItemsTheSame(
        oldItem: ConsumerAddress,
        newItem: ConsumerAddress
    ) = oldItem.addressId == newItem.addressId

    /**
     * Rows rebind unless both equality and the address names match.
     */
    override fun areContentsTheSame(
        oldItem: ConsumerAddress,
        newItem: ConsumerAddress
    ) = oldItem == newItem &&
            oldItem.addressName == newItem.addressName
}
