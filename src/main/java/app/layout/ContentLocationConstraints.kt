package app.layout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.GONE
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.constraintlayout.widget.ConstraintSet.VISIBLE
import androidx.core.widget.NestedScrollView
import app.content.ContentLocation
import com.renvalio.app.design.R

/**
 * A utility object that creates constraint sets for a content view, providing functionalities
 * to construct both collapsed and expanded views for the provided content layout.
 */
object ContentLocationConstraints {

    /**
     * Builds the collapsed state: a fixed-height, invisible card below the details view, with the
     * surrounding views shown.
     */
    fun createCollapsedConstraints(contentLocation: ContentLocation): ConstraintSet {
        val collapsedSet = ConstraintSet().apply {

            // This clones contentLocation.layout, while the expanded set clones root, so the two
            // sets start from different layouts.
            clone(contentLocation.layout)

            // Set height of the container to the grid_232 dimension
            val containerHeight =
                contentLocation.root.resources.getDimensionPixelSize(R.dimen.grid_232)
            constrainHeight(contentLocation.container.id, containerHeight)


            // Connect top of container to bottom of details view
            connect(
                contentLocation.container.id, TOP,
                contentLocation.detailsView.id, BOTTOM
            )
            // The bottom anchor is cleared, so the fixed height decides where the container ends.
            clear(contentLocation.container.id, BOTTOM)

            // Set margins for container
            val marginSmall =
                contentLocation.root.resources.getDimensionPixelSize(R.dimen.grid_8)
            val marginLarge =
                contentLocation.root.resources.getDimensionPixelSize(R.dimen.grid_16)

            // The top uses the small grid_8 gap under the details view; the other three sides use
            // grid_16.
            setMargin(contentLocation.container.id, TOP, marginSmall)
            setMargin(contentLocation.container.id, BOTTOM, marginLarge)
            setMargin(contentLocation.container.id, START, marginLarge)
            setMargin(contentLocation.container.id, END, marginLarge)

            // Set alpha of the container (0%)
            setAlpha(contentLocation.container.id, 0f)

            // Show details, first, and second views
            setVisibility(contentLocation.detailsView.id, VISIBLE)
            setVisibility(contentLocation.firstView.id, VISIBLE)
            setVisibility(contentLocation.secondView.id, VISIBLE)
        }


        return collapsedSet
    }

    fun createExpandedConstraints(
        contentLocation: ContentLocation,
        scrollView: NestedScrollView
    ): ConstraintSet {
        val expandedSet = ConstraintSet().apply {

            clone(contentLocation.root)

            // Set height of the container to match the scrollView's height
            constrainHeight(contentLocation.container.id, scrollView.height)

            // Connect top and bottom of container to the parent
            connect(contentLocation.container.id, TOP, PARENT_ID, TOP)
            // Pinned to the parent on all sides with zero margins, so the container covers the
            // parent.
            connect(contentLocation.container.id, BOTTOM, PARENT_ID, BOTTOM)

            // Set margins for container to 0
            setMargin(contentLocation.container.id, TOP, 0)
            setMargin(contentLocation.container.id, BOTTOM, 0)
            setMargin(contentLocation.container.id, START, 0)
            setMargin(contentLocation.container.id, END, 0)

            // Set alpha of the container (100%)
            setAlpha(contentLocation.container.id, 1f)

            // Hide details, first, and second views
            setVisibility(contentLocation.detailsView.id, GONE)
            // GONE rather than INVISIBLE, so these views give up their space to the container.
            setVisibility(contentLocation.firstView.id, GONE)
            setVisibility(contentLocation.secondView.id, GONE)
        }

        return expandedSet
    }
}
