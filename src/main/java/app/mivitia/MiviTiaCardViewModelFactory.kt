package app.mivitia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.tracking.OffersEventTracker

class MiviTiaCardViewModelFactory(
    private val miviTiaUseCase: MiviTiaUseCase,
    private val analytics: OffersEventTracker,
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so this always builds MiviTiaCardViewModel. Requesting any
     * other class fails at the caller's cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MiviTiaCardViewModel(miviTiaUseCase, analytics) as T
    }
}
