/*
 * Binds one detailed menu dish row through the MenuItemView calls. The child views are looked up
 * once, when the holder is built. After that, each call only sets text or toggles visibility. A
 * recycled holder therefore keeps whatever the previous item left unless the matching hide call is
 * made. The dish image is requested through ImageLoader at a fixed 1080 by 810 size. The image
 * view's tag records the path or name last requested, and is null after hideImage.
 */
package app.menu.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import iconography.IconFactory
import app.image.resize.DimensionFixed
import app.imageloading.ImageLoader
import basket.view.MenuItemView
import com.renvalio.menu.R
import com.renvalio.menu.ui.widget.Labels

class DetailedDishViewHolder(private val imageLoader : ImageLoader, itemView: View) : ItemViewHolder2(itemView), MenuItemView {

    private val nameView: TextView = itemView.findViewById(R.id.nameTextView)
    private val alcoholAgeBadge: ImageView = itemView.findViewById(R.id.alcoholAgeBadge)
    private val priceView: TextView = itemView.findViewById(R.id.priceTextView)
    private val descriptionView: TextView = itemView.findViewById(R.id.descriptionTextView)
    private val offerBadge: TextView = itemView.findViewById(R.id.offerBadge)
    private val labels: Labels = itemView.findViewById(R.id.labels)
    private val dishImageFrame: FrameLayout = itemView.findViewById(R.id.dishImageFrameLayout)
    private val dishImageView: ImageView = itemView.findViewById(R.id.dishImageView)
    private val dividerView: View = itemView.findViewById(R.id.divider)

    override fun setName(value: String) {
        nameView.text = value
    }

    override fun setPriceText(value: String) {
        priceView.text = value
    }

    override fun showDescription(text: String?) {
        // A null description becomes an empty string, so the view is still shown, just with no
        // text, rather than hidden.
        descriptionView.setTextAndShow(text.orEmpty())
    }

    override fun hideSubtitle() {
        descriptionView.visibility = View.GONE
    }

    override fun showVegetarian() {
        dividerView.visibility = View.VISIBLE
    }

    override fun addLabel(type: Labels.Type, iconFactory: IconFactory) {
        // The container is made visible before the label is added; no method in this class sets it
        // back to GONE.
        labels.visibility = View.VISIBLE
        labels.showLabel(type, iconFactory)
    }

    override fun hideVegetarian() {
        dividerView.visibility = View.GONE
    }

    override fun hideAlcohol() {
        alcoholAgeBadge.visibility = View.GONE
    }

    override fun showAlcohol() {
        alcoholAgeBadge.visibility = View.VISIBLE
    }

    override fun showBadge(text: String) {
        offerBadge.setTextAndShow(text)
    }

    override fun hideDiscount() {
        offerBadge.visibility = View.GONE
    }

    override fun hideImage() {
        dishImageFrame.visibility = View.GONE
        // Clearing the tag keeps the image view from naming an image while the frame is hidden.
        dishImageView.tag = null
    }

    override fun showImageUrl(imagePath: String) {
        // 1080 by 810 is a 4:3 request size, and the cache is not bypassed.
        imageLoader.loadDishImage(
              imageView = dishImageView,
              url = imagePath,
              dimension = DimensionFixed(width = 1080, height = 810),
              bypassCache = false
        )
        dishImageFrame.visibility = View.VISIBLE
        // The tag is set after the request, so it names the path bound to this row.
        dishImageView.tag = imagePath
    }

    override fun showImageUrlWithFallback(dishSeoName: String, restaurantId: String) {
        // restaurantId goes in as the url argument and dishSeoName as primaryCuisine; the tag
        // below keeps dishSeoName.
        imageLoader.loadDishImageWithCuisine(
                imageView = dishImageView,
                url = restaurantId,
                primaryCuisine = dishSeoName,
                dimension = DimensionFixed(width = 1080, height = 810),
                bypassCache = false
        )

        dishImageFrame.visibility = View.VISIBLE
        dishImageView.tag = dishSeoName
    }
}
