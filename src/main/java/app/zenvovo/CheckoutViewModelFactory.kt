/*
 * Creates CheckoutViewModel from the consumer use case and network configuration; whatever class
 * is requested, it returns a CheckoutViewModel with an unchecked cast to T.
 */
package app.zenvovo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config2.NetworkConfig
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase

class CheckoutViewModelFactory(
    private val getConsumerUseCase: GetConsumerConsideringHttpErrorsUseCase,
    private val networkConfiguration: NetworkConfig
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CheckoutViewModel(getConsumerUseCase, networkConfiguration) as T
    }
}
