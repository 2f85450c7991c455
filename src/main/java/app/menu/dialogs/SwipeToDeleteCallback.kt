/*
 * Lets basket rows in a RecyclerView be swiped toward the start edge and reports the swiped
 * adapter position to a callback. Only BasketSectionViewHolder.BasketViewHolder rows get movement
 * flags, and onMove returns false, so rows are never reordered. While a row moves, onChildDraw
 * fills the row's bounds with the error tint colour and draws a white trash icon near its right
 * edge.
 */
package app.menu.dialogs

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.menu.viewholder.BasketSectionViewHolder
import com.renvalio.app.design.R
import resources.compat.ColorResolver

internal class SwipeToDeleteCallback(
        val context: Context,
        val resources: Resources,
        private val onSwipedListener: (Int) -> Unit
) : ItemTouchHelper.Callback() {

    private var background = ColorDrawable(
            ColorResolver.resolveColor(resources, R.color.icon_error_tint, context.theme))
    private var iconMargin = resources.getDimensionPixelSize(R.dimen.grid_16)

    /**
     * Replaced in init by a tinted copy, so this first value is never drawn.
     */
    private var icon = ColorResolver
            .resolveDrawable(resources, R.drawable.iconography_trash, context.theme)

    /**
     * The !! throws during construction if the trash drawable cannot be resolved. mutate keeps the
     * tint from spreading to other drawables loaded from the same resource.
     */
    init {
        // Tint a mutable copy of the trash icon white
        icon = ColorResolver
                .resolveDrawable(resources, R.drawable.iconography_trash, context.theme)!!
                .let { DrawableCompat.wrap(it).mutate() }
                .also {
                    DrawableCompat.setTint(it, ColorResolver
                            .resolveColor(resources, R.color.white, context.theme))
                }
    }

    /**
     * The drag and swipe flags are both START, so rows swipe left in a left-to-right layout.
     * Returning 0 turns off every gesture for all other holders.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            when (viewHolder) {
                is BasketSectionViewHolder.BasketViewHolder -> ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.START, ItemTouchHelper.START)
                else -> 0
            }

    override fun onChildDraw(
            canvas: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
    ) {
        // The default call moves the row by dX. The background and icon below use the row's
        // untranslated layout bounds.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        // -1 is RecyclerView.NO_POSITION
        if(viewHolder.adapterPosition == -1) {
            return
        }

        val itemView = viewHolder.itemView

        background.setBounds(
                itemView.left,
                itemView.top,
                itemView.right,
                itemView.bottom)

        canvas.apply {
            clipRect(itemView.left, itemView.top, itemView.right, itemView.bottom)
            background.draw(this)
        }

        icon?.let { icon ->
            val iconTop = itemView.top + (itemView.bottom - itemView.top - icon.intrinsicHeight) / 2
            val right = itemView.right
            // The icon stays iconMargin in from the row's right edge, whatever the swipe distance.
            val iconLeft = right - iconMargin - icon.intrinsicWidth
            val iconRight = right - iconMargin
            val iconBottom = itemView.bottom - (itemView.bottom - itemView.top - icon.intrinsicHeight) / 2

            icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)

            icon.draw(canvas)
        }

    }

    override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Passes the holder's current adapter position on to the listener.
        onSwipedListener.invoke(viewHolder.adapterPosition)
    }
}
