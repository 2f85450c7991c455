/*
 * Exposes address validation events through one LiveData: postEvent wraps each ValidationState in
 * a new SingleLiveEvent and replaces the previous value with setValue, which must run on the main
 * thread, while invoke supplies a fixed name string.
 */
package addressbook

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.addressbook.ValidationState
import app.livedata.SingleLiveEvent

class AddressBookViewModel : ViewModel(), () -> String {

    private val eventLiveData: MutableLiveData<SingleLiveEvent<ValidationState>> = MutableLiveData()

    fun getEvents(): MutableLiveData<SingleLiveEvent<ValidationState>> {
        return eventLiveData
    }

    fun postEvent(event: ValidationState) {
        eventLiveData.value = SingleLiveEvent(event)
    }

    // Log tag of this view model.
    override fun invoke(): String = "AddressBookActivityViewModel"

}
