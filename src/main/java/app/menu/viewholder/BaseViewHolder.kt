package app.menu.viewholder

/** The item selector's row holders name their sealed base (ItemViewHolder2) by this name. */
typealias BaseViewHolder = ItemViewHolder2
