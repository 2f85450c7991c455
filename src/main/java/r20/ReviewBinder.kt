/*
 * Fills a ReviewView from one Review in a fixed order: it formats the date and rating, chooses
 * between expanded and collapsed, and sets the margin and restaurant-reply states. A null review
 * leaves the view untouched.
 */
package r20

import android.view.View
import app.time.TimeUtils
import reviews.Review

class ReviewBinder(private val restaurantName: String) {
    fun bind(
        review: Review?,
        view: ReviewView,
        showTopMargin: Boolean,
        expanded: Boolean,
        listener: View.OnClickListener
    ) {
        review?.let {
            // Runs first so a recycled row drops the previous reply and expanded state. setComment
            // must come before expand or collapse, because expandComment overrides the button
            // visibility that setComment computes.
            view.resetContent()
            view.setShowMoreListener(listener)
            view.setName(review.customerName)
            view.setComment(review.customerComments)
            view.setDate(it.rateDate.formatDate())
            view.setRating(it.ratingAverage.toFloat())
            if (expanded) {
                view.expandComment()
            } else {
                view.collapseComment()
            }
            // An empty reply stays hidden by the earlier resetContent call.
            if (it.restaurantComments.isNotEmpty()) {
                view.setRestaurantDetails(restaurantName, it.restaurantComments)
            }
            if (showTopMargin) {
                view.showTopMargin()
            } else {
                view.hideTopMargin()
            }
        }
    }

    /**
     * Parses the stored string to millis, then formats it as a UTC year-month-day hours-minutes
     * string.
     */
    private fun String.formatDate(): String {
        return TimeUtils.getYearMonthDayHoursMinutesUtcString(TimeUtils.toMillis(this))
    }
}
