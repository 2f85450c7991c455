/*
 * Fills a card view from a HeadlineCard in one of two layouts. bindCard uses the primary layout
 * when the card's subtitle is non-blank, and loads that subtitle as the header image URL.
 * Otherwise it uses the secondary layout. Both layouts map headline, icon, description3, footer
 * and buttonText onto matching slots. Images load through the injected Picasso instance, and the
 * visibility and click hooks are attached after either layout.
 */
package app.mivitia

import address2.RecentSearch
import com.renvalio.offers.ui.postordercontentcards.MiviTiaCardView
import com.squareup.picasso.Picasso
import contentcards.HeadlineCard

/**
 * Fills a MiviTiaCardView from a HeadlineCard. Null or blank optional fields are skipped,
 * so whatever the view already shows for them stays.
 */
class MiviTiaCardViewBinder(
    private val picasso: Picasso,
    private val getRecentSearchUseCase: () -> RecentSearch,
) {

    /**
     * This receives the card's buttonText from bindCard, despite the parameter name.
     */
    private fun bindBodyCta(
        bodyDescription: String?,
        miviTiaCardView: MiviTiaCardView,
    ) {
        if (!bodyDescription.isNullOrBlank()) {
            miviTiaCardView.setBodyCta(bodyDescription)
        }
    }

    private fun bindBodyDescription(
        bodyDescription: String?,
        miviTiaCardView: MiviTiaCardView,
    ) {
        if (!bodyDescription.isNullOrBlank()) {
            miviTiaCardView.setBodyDescription(bodyDescription)
        }
    }

    private fun bindCardActions(
        miviTiaCard: HeadlineCard,
        cardClickedCallback: () -> Unit,
        miviTiaCardView: MiviTiaCardView,
    ) {
        // getRecentSearchUseCase is invoked on every bind, so the view gets the recent search as
        // it is at bind time, not a value captured at construction.
        miviTiaCardView.bindCard(miviTiaCard.card, getRecentSearchUseCase(), cardClickedCallback)
    }

    private fun bindHeaderTitle(
        headline: String?,
        miviTiaCardView: MiviTiaCardView,
    ) {
        if (!headline.isNullOrBlank()) {
            miviTiaCardView.setHeaderTitle(headline)
        }
    }

    private fun bindBodyImage(
        imageUrl: String?,
        miviTiaCardView: MiviTiaCardView,
    ) {
        if (!imageUrl.isNullOrBlank()) {
            miviTiaCardView.loadLogo(picasso, imageUrl)
        }
    }

    private fun bindSecondaryBodyCta(
        secondaryBodyDescription: String?,
        miviTiaCardView: MiviTiaCardView,
    ) {
        if (!secondaryBodyDescription.isNullOrBlank()) {
            miviTiaCardView.setSecondaryBodyCta(secondaryBodyDescription)
        }
    }

    private fun bindSecondaryBodyDescription(
        secondaryBodyDescription: String?,
        miviTiaCardView: MiviTiaCardView,
    ) {
        if (!secondaryBodyDescription.isNullOrBlank()) {
            miviTiaCardView.setSecondaryBodyDescription(secondaryBodyDescription)
        }
    }

    private fun bindSecondaryHeaderTitle(
        secondaryHeadline: String?,
        miviTiaCardView: MiviTiaCardView,
    ) {
        if (!secondaryHeadline.isNullOrBlank()) {
            miviTiaCardView.setSecondaryHeaderTitle(secondaryHeadline)
        }
    }

    private fun bindSecondaryBodyImage(
        imageUrl: String?,
        miviTiaCardView: MiviTiaCardView,
    ) {
        if (!imageUrl.isNullOrBlank()) {
            miviTiaCardView.loadSecondaryLogo(picasso, imageUrl)
        }
    }

    private fun bindCardVisibility(
        cardVisibleCallback: () -> Unit,
        miviTiaCardView: MiviTiaCardView,
    ) {
        // This is called on each bindCard call, so it runs once per emitted card. The callback
        // from MiviTiaCardBinder sends a visible event to the view model.
        miviTiaCardView.observeVisibility(51.0f, cardVisibleCallback)
    }

    private fun bindImage(
        imageUrl: String,
        miviTiaCardView: MiviTiaCardView,
    ) {
        miviTiaCardView.loadHeaderImage(picasso, imageUrl)
    }

    fun bindCard(
        miviTiaCard: HeadlineCard,
        cardVisibleCallback: () -> Unit,
        cardClickedCallback: () -> Unit,
        miviTiaCardView: MiviTiaCardView,
    ) {
        // Example: a null or "  " subtitle takes the secondary branch. A non-blank subtitle takes
        // the primary branch and is loaded as the header image.
        val subtitleTag = miviTiaCard.subtitle
        if (subtitleTag.isNullOrBlank()) {
            miviTiaCardView.showSecondaryLayout()
            bindSecondaryHeaderTitle(miviTiaCard.headline, miviTiaCardView)
            bindSecondaryBodyImage(miviTiaCard.icon, miviTiaCardView)
            // Unlike the other text fields, description3 has no blank check, so a null or blank
            // value goes straight to the view.
            miviTiaCardView.setSecondaryBodyTitle(miviTiaCard.description3)
            bindSecondaryBodyDescription(miviTiaCard.footer, miviTiaCardView)
            bindSecondaryBodyCta(miviTiaCard.buttonText, miviTiaCardView)
        } else {
            miviTiaCardView.showPrimaryLayout()
            bindHeaderTitle(miviTiaCard.headline, miviTiaCardView)
            // The isNullOrBlank check smart-casts subtitleTag to String, so it can go to
            // bindImage, which takes a non-null String.
            bindImage(subtitleTag, miviTiaCardView)
            bindBodyImage(miviTiaCard.icon, miviTiaCardView)
            miviTiaCardView.setBodyTitle(miviTiaCard.description3)
            bindBodyDescription(miviTiaCard.footer, miviTiaCardView)
            bindBodyCta(miviTiaCard.buttonText, miviTiaCardView)
        }
        // This runs after either branch, so both layouts get the same visibility and click wiring.
        bindCardVisibility(cardVisibleCallback, miviTiaCardView)
        bindCardActions(miviTiaCard, cardClickedCallback, miviTiaCardView)
    }
}
