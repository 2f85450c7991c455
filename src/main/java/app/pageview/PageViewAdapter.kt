/*
 * Feeds a ViewPager a list of prebuilt PageView instances: addPage appends them, instantiateItem
 * adds the stored view to the container, and destroyItem removes it again.
 */
package app.pageview

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import ui.banner.PageView

class PageViewAdapter : PagerAdapter() {

  private val pageViews: MutableList<PageView<*>> = ArrayList()

  override fun getCount(): Int {
    return pageViews.size
  }

  override fun isViewFromObject(view: View, obj: Any): Boolean {
    // instantiateItem returns the view itself as the page key, so an identity check is enough.
    return view === obj
  }

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    container.removeView(obj as PageView<*>)
  }

  fun addPage(pageView: PageView<*>) {
    pageViews.add(pageView)
  }

  override fun instantiateItem(container: ViewGroup, position: Int): PageView<*> {
    val pageView = pageViews[position]
    container.addView(pageView)
    return pageView
  }
}
