/*
 * Drives the address book layout from a Result2 state. render picks one child of contentFlipper,
 * with 0 for loading, 1 for the list, 2 for empty and 3 for error, and a non-empty success also
 * submits the list to an AddressAdapter. The constructor wires up the recycler and the buttons at
 * once, so the binding must already be inflated. Row taps reach this class through its
 * AddressAdapter.Callback implementation and are passed unchanged to AddressBookActions.
 */
package app.address.diff

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.addressbook.Result2
import app.addressbook.bindings.AddressBookFragmentBinding
import com.renvalio.consumer.api.repository.model.ConsumerAddress

class AddressBookScreen(private val binding: AddressBookFragmentBinding, private val callback: AddressBookActions) :
    AddressAdapter.Callback {

    /**
     * Assigned in setupRecycler during init, before showList can use it.
     */
    private lateinit var addressAdapter: AddressAdapter

    interface AddressBookActions {
        fun onRetry()
        fun onEditAddress(address: ConsumerAddress)
        fun onClose()
        fun onSelectAddress(address: ConsumerAddress)
    }

    init {
        setupRecycler()
        // Both add-new-address buttons, the one in the list pane and the one in the empty pane,
        // call onClose.
        binding.addNewAddressListButton.setOnClickListener { callback.onClose() }
        binding.addNewAddressEmptyButton.setOnClickListener { callback.onClose() }
        binding.errorPane.retryButton.setOnClickListener {
            callback.onRetry()
        }
    }

    /**
     * For example, Success(emptyList()) goes through showAddresses to showEmpty and shows child 2,
     * while Success with one address shows child 1 and submits that list.
     */
    fun render(uiState: Result2<List<ConsumerAddress>>) {
        when (uiState) {
            is Result2.Success -> {
                showAddresses(uiState.data)
            }
            Result2.Failure -> {
                showError()
            }
            Result2.Loading -> {
                showLoading()
            }
        }
    }

    private fun showAddresses(addresses: List<ConsumerAddress>) {
        if (addresses.isEmpty()) {
            showEmpty()
        } else {
            showList(addresses)
        }
    }

    private fun setupRecycler() {
        addressAdapter = AddressAdapter(this)
        binding.addressList.layoutManager = LinearLayoutManager(binding.root.context)
        binding.addressList.adapter = addressAdapter
        binding.addressList.addItemDecoration(
            DividerItemDecoration(binding.root.context, DividerItemDecoration.VERTICAL)
        )
    }

    private fun showList(addresses: List<ConsumerAddress>) {
        // These flipper indexes must match the order of children in the layout.
        binding.contentFlipper.displayedChild = 1
        addressAdapter.submitList(addresses)
    }

    private fun showEmpty() {
        binding.contentFlipper.displayedChild = 2
    }

    private fun showError() {
        binding.contentFlipper.displayedChild = 3
    }

    private fun showLoading() {
        binding.contentFlipper.displayedChild = 0
    }

    override fun onEditAddress(address: ConsumerAddress) {
        callback.onEditAddress(address)
    }

    override fun onSelectAddress(address: ConsumerAddress) {
        callback.onSelectAddress(address)
    }
}
