/*
 * Binds a BackgroundColorCard into a section header whose title is always set. Its logo and
 * colored background show only when both a parsable color and a URL-shaped title are present.
 * bindHeader builds the target state in two Result2 steps, first the color and then the logo URL,
 * and any failure collapses to EmptyState. A successful state is applied only from Picasso's load
 * callback.
 */
package app.offers.card2

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.crashlog.CrashReporter
import com.renvalio.offers.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import content.cards.CardViewHolder
import contentcards.BackgroundColorCard
import app.result.Result2
import functional.asFailure
import functional.asSuccess
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class SectionHeaderCardHolder(
    private val picasso: Picasso,
    private val crashLogger: CrashReporter,
    private val parent: ViewGroup,
    layoutId: Int = R.layout.offers_section_header_card,
    view: View = ContentCardViewUtils.inflateView(parent, layoutId),
    private val colorParser: (String?, CrashReporter) -> Int? = { color, logger ->
        ContentCardViewUtils.parseColorOrNull(color, logger)
    }
) : CardViewHolder<BackgroundColorCard>(view, accessibilityEnabled = false) {

    private val backgroundView: View? = view.findViewById(R.id.section_header_background)
    private val logoView: ImageView? = view.findViewById(R.id.section_header_logo)
    private val titleView: TextView = view.findViewById(R.id.section_header_title)

    override fun bindCard(card: BackgroundColorCard) {
        super.bindCard(card)
        bindHeader(card)
    }

    // The title is set before the early return, so layouts without a logo or background view still
    // show it. In that case no state is applied and the margins stay as they were.
    private fun bindHeader(item: BackgroundColorCard) {
        titleView.text = item.menuGroupId

        if (logoView == null || backgroundView == null) return

        val initialState = resolveColor(item)
        // The cast to Full holds because resolveColor returns Full on its only success path.
        val resultState: Result2<Unit, SectionHeaderState> = when (initialState) {
            is Result2.Success -> buildLogoState(item, initialState.data as SectionHeaderState.Full)
            is Result2.Failure -> initialState.error.asFailure()
        }

        when (resultState) {
            is Result2.Failure -> applyState(SectionHeaderState.EmptyState)
            is Result2.Success -> loadLogo(logoView, resultState.data as SectionHeaderState.Full)
        }
    }

    // Nothing is applied before the load finishes, so a recycled view keeps its previous
    // visibility and margins until onSuccess or onError runs.
    private fun loadLogo(logoView: ImageView, state: SectionHeaderState.Full) {
        picasso.load(state.url).into(logoView, object : Callback {
            override fun onSuccess() {
                applyState(state)
            }

            override fun onError(e: Exception) {
                applyState(SectionHeaderState.EmptyState)
            }
        })
    }

    private fun resolveColor(item: BackgroundColorCard): Result2<Unit, SectionHeaderState> {
        return colorParser(item.backgroundColor, crashLogger)
            ?.let { color -> SectionHeaderState.Full(backgroundColor = color).asSuccess() }
            ?: run { Unit.asFailure() }
    }

    // The URL is read from item.title. A title without an http or https scheme gives Failure, so a
    // valid color alone still ends in EmptyState.
    private fun buildLogoState(item: BackgroundColorCard, state: SectionHeaderState.Full): Result2<Unit, SectionHeaderState> {
        return item.title
            .nonBlankUrl()
            ?.let { url -> state.copy(url = url).asSuccess() }
            ?: Unit.asFailure()
    }

    // Keeps the string only when it parses as an HTTP(S) URL.
    private fun String?.nonBlankUrl(): String? =
        if (this?.let { it.toHttpUrlOrNull() } == null) null else this

    private sealed class SectionHeaderState {
        object EmptyState : SectionHeaderState()
        data class Full(val url: String = "", val backgroundColor: Int) : SectionHeaderState()
    }

    private fun applyState(state: SectionHeaderState) {
        // The title's layout params must be MarginLayoutParams or this cast throws. EmptyState
        // sets both margins to grid_0, while Full uses grid_24 above and grid_16 below and also
        // paints the background.
        val params = titleView.layoutParams as MarginLayoutParams
        when (state) {
            is SectionHeaderState.EmptyState -> {
                logoView?.isVisible = false
                backgroundView?.isVisible = false
                params.topMargin = parent.resources.getDimensionPixelSize(com.renvalio.app.design.R.dimen.grid_0)
                params.bottomMargin = parent.resources.getDimensionPixelSize(com.renvalio.app.design.R.dimen.grid_0)
            }
            is SectionHeaderState.Full -> {
                logoView?.isVisible = true
                backgroundView?.isVisible = true
                backgroundView?.setBackgroundColor(state.backgroundColor)
                params.topMargin = parent.resources.getDimensionPixelSize(com.renvalio.app.design.R.dimen.grid_24)
                params.bottomMargin = parent.resources.getDimensionPixelSize(com.renvalio.app.design.R.dimen.grid_16)
            }
        }
    }
}
