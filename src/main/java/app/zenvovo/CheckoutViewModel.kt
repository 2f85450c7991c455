/*
 * Loads the current consumer for checkout and publishes the outcome as a ConsumerState, going from
 * Idle to Success or Error; it also maps the network configuration's country name to a supported
 * Country.
 */
package app.zenvovo

import androidx.lifecycle.MutableLiveData
import app.accessibility.ScopedViewModel
import app.config.Country
import app.config2.NetworkConfig
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase
import app.result.Result2
import kotlinx.coroutines.launch

class CheckoutViewModel(
    private val getConsumerUseCase: GetConsumerConsideringHttpErrorsUseCase,
    private val networkConfiguration: NetworkConfig
) : ScopedViewModel() {

    val consumerState = MutableLiveData<ConsumerState>()

    val country: Country
        get() = when (networkConfiguration.countryName) {
            Country.UK.name -> Country.UK
            Country.AU.name -> Country.AU
            Country.NZ.name -> Country.NZ
            else -> throw UnsupportedOperationException(
                "New native checkout not currently supported in this country - ${networkConfiguration.countryName}"
            )
        }

    fun loadCustomerDetails() {
        // Set before the coroutine starts, so observers see Idle while the request is pending.
        consumerState.value = ConsumerState.Idle
        launch {
            val response = getConsumerUseCase()
            consumerState.value = when (response) {
                is Result2.Failure -> ConsumerState.Error(response.error)
                is Result2.Success -> ConsumerState.Success(response.value)
            }
        }
    }
}
