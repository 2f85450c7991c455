/*
 * Declares the operations a help-centre screen exposes to its presenter, from order details and
 * status through order actions, FAQ sections and contact actions to loading, empty and content
 * states.
 */
package app.helpcentre.inject

import androidx.annotation.ColorRes
import app.basket.model.Order
import app.helpcentre3.GarleRenAction
import app.helpcentre3.StepResponse
import app.helpcentre5.ContactOptions.ContactButton
import helpcentre.content.Section

/**
 * The screen driven by GarleRenPresenter. The presenter calls reset before each render and
 * showContent at the end.
 */
public interface GarleRenView {
    public fun showOrderDetails(orderDetails: Map<String, StepResponse>)
    public fun showOrderActions(actions: List<GarleRenAction>)

    public fun showNoSections()
    public fun showSectionList(sections: List<Section>)
    public fun showNoOrderHeader()
    public fun showOrderHeader()
    public fun showOrderStatus(order: Order)
    public fun hideOrderStatus()
    public fun showSectionsContent()
    public fun showActionButton(action: GarleRenAction)
    public fun showLoading()
    public fun showContent()
    public fun reset()
    /**
     * contactOptions is the deduplicated set of contact buttons derived from the action types,
     * passed alongside the full action list.
     */
    public fun showActionsWithBrands(
        actions: List<GarleRenAction>,
        contactOptions: HashSet<ContactButton>
    )

    public fun showActionDetails(actions: List<GarleRenAction>)
    public fun hideActions()
    /**
     * Takes a colour resource id, not a resolved colour value.
     */
    public fun setStatusColor(@ColorRes color: Int)
    public fun showFaqSections(sectionList: List<Section>)
    public fun showEmptyState()
}
