/*
 * Shared helpers for content card views: text that toggles its view's visibility, Picasso or
 * ImageLoader image loading that sets visibility on the outcome, tolerant colour parsing, and a
 * card click handler. Four helpers pair a plain function with an extension, and the plain one
 * forwards to the extension.
 */
package app.offers.card2

import address2.RecentSearch
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import app.imageloading.ImageLoader
import com.appboy.enums.Channel
import com.appboy.ui.AppboyNavigator
import com.appboy.ui.actions.ActionFactory
import com.braze.support.BundleUtils
import com.braze.ui.contentcards.managers.BrazeContentCardsManager
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import contentcards.BrazeCard
import app.crashlog.CrashReporter
import views.setGone as setVisible

internal object ContentCardViewUtils {

    /**
     * This wrapper and the next two have the same JVM signature as their extensions, so JvmName
     * renames each wrapper to avoid a platform declaration clash.
     */
    @JvmName("setTextOrHideOn")
    fun setTextOrHide(textView: TextView?, value: CharSequence?) = textView.setTextOrHide(value)

    @JvmName("loadImageInto")
    fun loadImage(
        imageView: ImageView, picasso: Picasso, url: String?, imageViewVisibilityOnError: Int = View.GONE,
        @DrawableRes fallbackResId: Int? = null, @DrawableRes placeholderResId: Int? = null
    ) = imageView.loadImage(picasso, url, imageViewVisibilityOnError, fallbackResId, placeholderResId)

    @JvmName("loadImageByAssetIdInto")
    fun loadImageByAssetId(view: ImageView, imageLoader: ImageLoader, assetId: String?) = view.loadImageByAssetId(imageLoader, assetId)

    /**
     * attachToRoot is false, so the parent supplies layout params while the caller, such as a
     * RecyclerView, attaches the view.
     */
    fun inflateView(parent: ViewGroup, @LayoutRes layout: Int): View =
        LayoutInflater.from(parent.context).inflate(layout, parent, false)

    fun ImageView.loadImage(
        picasso: Picasso,
        url: String?,
        imageViewVisibilityOnError: Int = View.GONE,
        @DrawableRes fallbackResId: Int? = null,
        @DrawableRes placeholderResId: Int? = null
    ) {
        // A null or blank URL never reaches Picasso. With a fallback, the drawable is shown and
        // the view made visible; otherwise the view takes the error visibility, GONE by default.
        if (url.isNullOrBlank()) {
            val visibility = fallbackResId?.let {
                setImageResource(it)
                View.VISIBLE
            } ?: imageViewVisibilityOnError
            setVisibility(visibility)
        } else {
            val requestCreator = picasso.load(url)
            // With no placeholder id, noPlaceholder opts out of any placeholder; an error drawable
            // is attached only when a fallback id is given.
            val placeholder = placeholderResId?.let { requestCreator.placeholder(it) } ?: requestCreator.noPlaceholder()
            val request = fallbackResId?.let { placeholder.error(it) } ?: placeholder
            request.into(
                this,
                object : Callback {
                    override fun onSuccess() {
                        visibility = View.VISIBLE
                    }

                    // Failure applies the error visibility even when an error drawable was set, so
                    // the default GONE hides that drawable.
                    override fun onError(e: Exception?) {
                        visibility = imageViewVisibilityOnError
                    }
                }
            )
        }
    }

    fun ImageView.loadImageByAssetId(
        imageLoader: ImageLoader,
        assetId: String?
    ) {
        // A non-numeric id such as "12a" makes toLong throw; the exception is swallowed and the
        // view becomes GONE, as it does for a null or blank id.
        if (!assetId.isNullOrBlank()) {
            try {
                imageLoader.loadRestaurantImage(this, assetId.toLong(), "default", null)
                return
            } catch (e: NumberFormatException) {
            }
        }

        this.visibility = View.GONE
    }

    fun parseColorOrNull(colorHex: String?, crashLogger: CrashReporter): Int? =
        try {
            // A null hex returns null without calling parseColor; an unparseable value is reported
            // to the crash reporter and also yields null.
            colorHex?.let(Color::parseColor)
        } catch (exception: IllegalArgumentException) {
            crashLogger.recordException(exception)
            null
        }

    /**
     * Passes true to the aliased setGone extension when the text is null or empty; the text is
     * assigned either way, and both steps are skipped for a null view.
     */
    fun TextView?.setTextOrHide(text: CharSequence?) {
        this?.setVisible(text.isNullOrEmpty())
        this?.text = text
    }

    fun setCardClickListener(view: View, card: BrazeCard, recentSearch: RecentSearch?, block: () -> Unit = {}) =
        view.setWorkaroundBrazeCardClickListener(card, recentSearch, block)

    @SuppressLint("ClickableViewAccessibility")
    fun View.setWorkaroundBrazeCardClickListener(
        card: BrazeCard,
        recentSearch: RecentSearch?,
        block: () -> Unit = {}
    ) {
        setOnClickListener {
            // Without a recent search the URL is used as is. Otherwise $LOCATION$, $LAT$ and $LON$
            // are replaced, so a search at latitude 51.5 turns $LAT$ into "51.5".
            val actionUri = if (recentSearch == null) {
                card.itemDetailsUrl
            } else {
                card.itemDetailsUrl.replace("\$LOCATION\$", recentSearch.postcode)
                    .replace("\$LAT\$", "${recentSearch.latitude}")
                    .replace("\$LON\$", "${recentSearch.longitude}")
            }

            card.deliveryMenuStatus.let { deliveryMenuStatus ->
                val deliveryMenuStatusExtras: Bundle = BundleUtils.mapToBundle(deliveryMenuStatus.extras)
                val useOpenUriInWebView = deliveryMenuStatus.getOpenUriInWebView()
                val contentCardsActionListener =
                    BrazeContentCardsManager.getInstance().getContentCardsActionListener()

                val uriAction = ActionFactory.createUriActionFromUrlString(
                    actionUri,
                    deliveryMenuStatusExtras,
                    useOpenUriInWebView,
                    Channel.CONTENT_CARD,
                )

                // Let the content cards action listener know about the card clicked event.
                val forwardingRequired = contentCardsActionListener.onContentCardClicked(
                    context,
                    deliveryMenuStatus,
                    uriAction,
                )

                // If the given action listener returns false, no custom logic exists for this card.
                if (!forwardingRequired) {
                    // The supplied block runs only after the app navigator opens the URI, not when
                    // the listener takes the click.
                    AppboyNavigator.getAppboyNavigator().gotoUri(context, uriAction)
                    block.invoke()
                }
            }
        }
    }
}
