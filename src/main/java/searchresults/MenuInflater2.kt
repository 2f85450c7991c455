/*
 * Interface with a single method that receives an Android Menu and returns nothing.
 */
package searchresults

import android.view.Menu

interface MenuInflater2 {
    fun inflateMenu(menu: Menu)
}
