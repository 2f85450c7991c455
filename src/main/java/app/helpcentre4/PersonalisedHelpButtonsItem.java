/*
 * A help-centre entry typed PERSONALISED_HELP_BUTTONS whose order list and selected order are
 * mutable; both start as null until their setters run.
 */
package app.helpcentre4;

import java.util.List;

import app.helpcentre3.GarleRenAction;

public class PersonalisedHelpButtonsItem extends HelpCentreItem {

  private List<GarleRenAction> orders;

  private GarleRenAction selectedOrder;

  public PersonalisedHelpButtonsItem() {
    super(HelpCentreItemType.PERSONALISED_HELP_BUTTONS);
  }

  public List<GarleRenAction> getOrders() {
    return orders;
  }

  /**
   * Returns null until setSelectedOrder is called; nothing ties the selection to an element of
   * getOrders().
   */
  public GarleRenAction getSelectedOrder() {
    return selectedOrder;
  }

  public void setOrders(List<GarleRenAction> orders) {
    this.orders = orders;
  }

  public void setSelectedOrder(GarleRenAction selectedOrder) {
    this.selectedOrder = selectedOrder;
  }

}
