/*
 * A FrameLayout that inflates one post-order card layout holding a primary and a secondary
 * section, each with a title, logo, body title, description and underlined call-to-action text.
 * Callers fill the card field by field: every setter and logo loader makes its target view visible
 * before setting its content, and no method here ever hides a view. A section appears only once
 * showPrimaryLayout or showSecondaryLayout is called, and both can be shown together. Images load
 * through a Picasso instance passed in on each call. Click handling and visibility tracking are
 * delegated to extension functions.
 */
package com.renvalio.offers.ui.postordercontentcards

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import address2.RecentSearch
import app.offers.card2.ContentCardViewUtils.setWorkaroundBrazeCardClickListener as setCardClickListener
import com.appboy.models.cards.Card
import com.renvalio.offers.R
import com.renvalio.piewidgets.R as PieWidgetsR
import com.squareup.picasso.Picasso
import contentcards.toContentCard
import visibility.observe

/**
 * The (Context, AttributeSet) constructor is the one the layout inflater calls when this view is
 * declared in XML.
 */
class MiviTiaCardView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val layoutInflater = LayoutInflater.from(context)
    private val primaryLayout: ConstraintLayout
    private val headerTitle: TextView
    private val headerImage: ImageView
    private val logoImage: ImageView
    private val bodyTitle: TextView
    private val bodyDescription: TextView
    private val bodyCta: TextView
    private val secondaryLayout: ConstraintLayout
    private val secondaryHeaderTitle: TextView
    private val secondaryLogo: ImageView
    private val secondaryBodyTitle: TextView
    private val secondaryBodyDescription: TextView
    private val secondaryBodyCta: TextView

    init {
        // With attachToRoot set to true, the layout is added as a child of this FrameLayout and
        // the returned view is this card itself, so the lookups below search the whole inflated
        // tree.
        val rootView = layoutInflater.inflate(R.layout.post_order_content_card, this, true)
        primaryLayout = rootView.findViewById(R.id.layout_primary)
        headerTitle = rootView.findViewById(R.id.text_view_header_title)
        headerImage = rootView.findViewById(R.id.image_view_header)
        logoImage = rootView.findViewById(R.id.image_view_logo)
        bodyTitle = rootView.findViewById(R.id.text_view_body_title)
        bodyDescription = rootView.findViewById(R.id.text_view_body_description)
        bodyCta = rootView.findViewById(R.id.text_view_body_cta)
        // OR-ing the flag in keeps the paint flags already set on the text and adds the underline;
        // assigning UNDERLINE_TEXT_FLAG alone would clear the others.
        bodyCta.paintFlags = bodyCta.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        secondaryLayout = rootView.findViewById(R.id.layout_secondary)
        secondaryHeaderTitle = rootView.findViewById(R.id.text_view_header_title_secondary)
        secondaryLogo = rootView.findViewById(R.id.image_view_logo_secondary)
        secondaryBodyTitle = rootView.findViewById(R.id.text_view_body_title_secondary)
        secondaryBodyDescription = rootView.findViewById(R.id.text_view_body_description_secondary)
        secondaryBodyCta = rootView.findViewById(R.id.text_view_body_cta_secondary)
        secondaryBodyCta.paintFlags = secondaryBodyCta.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    fun setHeaderTitle(headerTitle: String) {
        this.headerTitle.visibility = View.VISIBLE
        this.headerTitle.text = headerTitle
    }

    fun setSecondaryHeaderTitle(headerTitle: String) {
        this.secondaryHeaderTitle.visibility = View.VISIBLE
        this.secondaryHeaderTitle.text = headerTitle
    }

    /**
     * The same placeholder drawable is shown while loading and on failure, so the header slot
     * always shows some image; unlike the logo loaders, this one leaves visibility as it is.
     */
    fun loadHeaderImage(picasso: Picasso, uri: String) {
        picasso.load(uri)
            .placeholder(PieWidgetsR.drawable.restaurant_cuisine_placeholder_orange)
            .error(PieWidgetsR.drawable.restaurant_cuisine_placeholder_orange)
            .into(headerImage)
    }

    /**
     * No placeholder or error drawable is set here, and the view is made visible before the load
     * starts.
     */
    fun loadLogo(picasso: Picasso, uri: String) {
        logoImage.visibility = View.VISIBLE
        picasso.load(uri).into(logoImage)
    }

    fun loadSecondaryLogo(picasso: Picasso, uri: String) {
        secondaryLogo.visibility = View.VISIBLE
        picasso.load(uri).into(secondaryLogo)
    }

    /**
     * The argument may be null; TextView treats null text as empty, so the title becomes visible
     * with no text.
     */
    fun setBodyTitle(bodyTitle: String?) {
        this.bodyTitle.visibility = View.VISIBLE
        this.bodyTitle.text = bodyTitle
    }

    fun setSecondaryBodyTitle(bodyTitle: String?) {
        this.secondaryBodyTitle.visibility = View.VISIBLE
        this.secondaryBodyTitle.text = bodyTitle
    }

    fun setBodyDescription(bodyDescription: String) {
        this.bodyDescription.visibility = View.VISIBLE
        this.bodyDescription.text = bodyDescription
    }

    fun setSecondaryBodyDescription(bodyDescription: String) {
        this.secondaryBodyDescription.visibility = View.VISIBLE
        this.secondaryBodyDescription.text = bodyDescription
    }

    fun setBodyCta(bodyCta: String) {
        this.bodyCta.visibility = View.VISIBLE
        this.bodyCta.text = bodyCta
    }

    fun setSecondaryBodyCta(bodyCta: String) {
        this.secondaryBodyCta.visibility = View.VISIBLE
        this.secondaryBodyCta.text = bodyCta
    }

    /**
     * If the card cannot be converted, no click listener is attached and any listener set by an
     * earlier bind stays in place.
     */
    fun bindCard(card: Card, recentSearch: RecentSearch?, cardClickedCallback: () -> Unit) {
        card.toContentCard()?.let { contentCard ->
            this.setCardClickListener(contentCard, recentSearch, cardClickedCallback)
        }
    }

    /**
     * The explicit receiver makes the observe extension run on this card view itself.
     */
    fun observeVisibility(minimumVisibleRatio: Float, visibilityCallback: () -> Unit) {
        this@MiviTiaCardView.observe(minimumVisibleRatio, visibilityCallback)
    }

    /**
     * Both the card and the section are made visible, since a visible section inside a hidden card
     * would still not appear.
     */
    fun showPrimaryLayout() {
        visibility = View.VISIBLE
        primaryLayout.visibility = View.VISIBLE
    }

    fun showSecondaryLayout() {
        visibility = View.VISIBLE
        secondaryLayout.visibility = View.VISIBLE
    }
}
