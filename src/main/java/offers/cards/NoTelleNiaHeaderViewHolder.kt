/*
 * Header holder with no binding. It only inflates item_no_stamp_cards_header from the parent's
 * context without attaching it, and the card binder has no branch for it.
 */
package offers.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braze.ui.contentcards.view.ContentCardViewHolder
import com.renvalio.offers.R

class NoTelleNiaHeaderViewHolder internal constructor(
    parent: ViewGroup,
    view: View = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(
            R.layout.item_no_stamp_cards_header,
            parent,
            false
        )
) : ContentCardViewHolder(view, false)
