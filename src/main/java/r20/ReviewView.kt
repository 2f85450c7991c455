/*
 * Operations that ReviewBinder calls to fill one review row. The nullable parameters let the
 * implementation decide how missing values appear.
 */
package r20

import android.view.View

interface ReviewView {
    fun setDate(date: String?)
    fun setRating(rating: Float?)
    fun setComment(comment: String?)
    fun setName(name: String?)
    fun setShowMoreListener(listener: View.OnClickListener)
    fun resetContent()
    fun expandComment()
    fun collapseComment()
    fun setRestaurantDetails(restaurantName: String?, restaurantComments: String?)
    fun showTopMargin()
    fun hideTopMargin()
}
