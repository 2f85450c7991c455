/*
 * Feeds a paged list of reviews into a RecyclerView and adds one trailing status row whose kind
 * depends on the stored network state. View types are layout resource ids: getItemViewType picks
 * one, onCreateViewHolder builds the matching holder, and onBindViewHolder binds a review or the
 * error text. setNetworkState works out how the trailing row changes and notifies before saving
 * the new state. Tapping a review expands it and collapses the one expanded before, animated by a
 * shared transition that needs an attached RecyclerView using ExpandItemAnimator.
 */
package com.renvalio.reviews.ui

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.AutoTransition
import repository2.NetworkState
import repository2.NetworkError
import repository2.Idle
import repository2.Loading
import repository2.Success
import com.renvalio.reviews.R
import r20.ReviewBinder
import r20.ReviewErrorViewHolder
import r20.ReviewProgressViewHolder
import r20.ReviewViewHolder
import reviews.Review
import com.renvalio.utilities.ui.ExpandItemAnimator
import androidx.paging.PagedListAdapter

class ReviewsAdapter(
    private var reviewBinder: ReviewBinder,
    private var resources: Resources,
    private val retryCallback: () -> Unit
) : PagedListAdapter<Review, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        enum class ChangeType {
            REMOVED, INSERTED, CHANGED, NONE
        }

        // Any state other than Success adds one trailing row (progress or error)
        fun resolveChangeType(newNetworkState: NetworkState, oldNetworkState: NetworkState): ChangeType {
            val hadExtraRow = oldNetworkState != Success
            val hasExtraRow = newNetworkState != Success
            return when {
                hadExtraRow != hasExtraRow && hadExtraRow -> ChangeType.REMOVED
                hadExtraRow != hasExtraRow && !hadExtraRow -> ChangeType.INSERTED
                // Both states show a trailing row but of a different kind, for example Loading to
                // NetworkError swaps the progress row for the error row.
                hasExtraRow && hadExtraRow && oldNetworkState != newNetworkState -> ChangeType.CHANGED
                else -> ChangeType.NONE
            }
        }

        /**
         * Reviews are matched by rateDate alone, so two reviews with the same rateDate count as
         * one item; full equality then decides whether the row is rebound.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Review>() {
            override fun areItemsTheSame(oldItem: Review, newItem: Review): Boolean =
                oldItem.rateDate == newItem.rateDate

            override fun areContentsTheSame(oldItem: Review, newItem: Review): Boolean =
                oldItem == newItem
        }
    }

    /**
     * Its end callback turns item animations back on after the click handler switched them off.
     */
    private val expandTransition = AutoTransition().apply {
        duration = 250L
        interpolator = OvershootInterpolator(3f)
        addListener(object : TransitionListenerAdapter() {
            override fun onTransitionStart(transition: Transition) {
                isAnimating = true
            }

            override fun onTransitionEnd(transition: Transition) {
                isAnimating = false
                (recyclerView.itemAnimator as ExpandItemAnimator).setAnimationsEnabled(true)
            }
        })
    }

    /**
     * Assigned in onAttachedToRecyclerView; the click handler and transition callback fail if the
     * adapter was never attached.
     */
    lateinit var recyclerView: RecyclerView
    private var expandedPosition = RecyclerView.NO_POSITION
    private var networkState: NetworkState = Idle
    private var isAnimating = false

    /**
     * Example: 20 loaded reviews while Loading gives 21, the last being the progress row.
     */
    override fun getItemCount(): Int {
        val extraRow = if (hasExtraRow()) 1 else 0
        return super.getItemCount() + extraRow
    }

    override fun getItemViewType(position: Int): Int {
        return when (networkState) {
            Success -> R.layout.item_global_review
            Loading -> if (isLastPosition(position)) R.layout.item_reviews_progress else R.layout.item_global_review
            is NetworkError -> if (isLastPosition(position)) R.layout.item_reviews_error else R.layout.item_global_review
            Idle -> R.layout.item_reviews_progress
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown ids throw, so every layout getItemViewType can return needs a branch here.
        return when (viewType) {
            R.layout.item_global_review -> ReviewViewHolder.create(parent)
            R.layout.item_reviews_progress -> ReviewProgressViewHolder.create(parent)
            R.layout.item_reviews_error -> ReviewErrorViewHolder.create(parent, retryCallback)
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val isExpanded = position == expandedPosition
        val isFirstRow = position == 0

        when (getItemViewType(position)) {
            R.layout.item_global_review -> reviewBinder.bind(getItem(position), holder as ReviewViewHolder, isFirstRow, isExpanded, View.OnClickListener {
                // The holder's current adapterPosition is read rather than the bound position,
                // since rows may have shifted; NO_POSITION means the holder is being removed and
                // the tap is ignored.
                val adapterPosition = (holder as ReviewViewHolder).adapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val previousPosition = expandedPosition
                    // Example: row 2 expanded and row 5 tapped gives previousPosition 2 and
                    // expandedPosition 5, and both rows rebind; tapping row 5 again sets
                    // NO_POSITION and only row 5 rebinds.
                    expandedPosition = if (isExpanded) RecyclerView.NO_POSITION else adapterPosition
                    // The delayed transition begins before the notify calls so the layout changes
                    // they cause are animated by expandTransition.
                    TransitionManager.beginDelayedTransition(recyclerView, expandTransition)
                    (recyclerView.itemAnimator as ExpandItemAnimator).setAnimationsEnabled(false)
                    notifyItemChanged(adapterPosition)
                    if (previousPosition != RecyclerView.NO_POSITION && previousPosition != adapterPosition) notifyItemChanged(previousPosition)
                }
            })
            // The error layout is only chosen while networkState is NetworkError, so the cast holds.
            R.layout.item_reviews_error -> (holder as ReviewErrorViewHolder).setTitleText(resources.getString((networkState as NetworkError).cause.description))
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    private fun hasExtraRow() = networkState != Success

    private fun isLastPosition(position: Int) = position == itemCount - 1

    fun setNetworkState(newNetworkState: NetworkState) {
        when (resolveChangeType(newNetworkState, networkState)) {
            // networkState still holds the old value here; super.getItemCount() is the number of
            // reviews, which is the index of the trailing row.
            ChangeType.REMOVED -> notifyItemRemoved(super.getItemCount())
            ChangeType.INSERTED -> notifyItemInserted(super.getItemCount())
            // itemCount still counts the old trailing row, so itemCount - 1 is that row.
            ChangeType.CHANGED -> notifyItemChanged(itemCount - 1)
            else -> {}
        }
        networkState = newNetworkState
    }
}
