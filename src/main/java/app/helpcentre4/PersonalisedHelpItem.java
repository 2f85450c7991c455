/*
 * Help-centre entry of type PERSONALISED_HELP that wraps a single OrderWrapper fixed at
 * construction.
 */
package app.helpcentre4;

import com.renvalio.helpcentre.model.OrderWrapper;

public class PersonalisedHelpItem extends HelpCentreItem {

  private final OrderWrapper order;

  public PersonalisedHelpItem(OrderWrapper order) {
    super(HelpCentreItemType.PERSONALISED_HELP);
    this.order = order;
  }

  public OrderWrapper getOrder() {
    return order;
  }
}
