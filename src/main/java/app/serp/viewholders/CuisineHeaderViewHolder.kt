/*
 * Holds the cuisine header row's text view, looked up once at construction, and sets its title
 * text when asked.
 */
package app.serp.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.serp.R

class CuisineHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val headerTextView = view.findViewById<TextView>(R.id.cuisine_header)

    fun setHeaderTitle(headerTitle: String) {
        headerTextView.text = headerTitle
    }
}
