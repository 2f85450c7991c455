/*
 * Creates a HelpFormViewModel from the two repositories it holds, whatever class is requested, and
 * the unchecked cast returns it as the requested type T.
 */
package helpcentre.form

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import helpform.HelpFormRepository
import app.brand.signup.OrdersRepository

class HelpFormViewModelFactory(
    private val helpFormRepository: HelpFormRepository,
    private val ordersRepository: OrdersRepository
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        HelpFormViewModel(helpFormRepository, ordersRepository) as T
}
