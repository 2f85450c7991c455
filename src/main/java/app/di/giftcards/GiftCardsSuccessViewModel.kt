package app.di.giftcards

import androidx.lifecycle.ViewModel

// Supplies the tag that names this view model.
internal class GiftCardsSuccessViewModel : ViewModel(),
    () -> String by ({
        "GiftCardsSuccessFragmentViewModel"
    })
