/*
 * Exposes a shared tag string equal to TrackingLinearLayoutManager's simple class name.
 */
package app.carousel.tracking

import com.renvalio.analytics.carousel.TrackingLinearLayoutManager

object CarouselTag {
    val tag: String = TrackingLinearLayoutManager::class.java.simpleName

}
