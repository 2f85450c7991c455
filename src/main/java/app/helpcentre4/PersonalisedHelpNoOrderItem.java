/*
 * Data-free entry that exists only to carry the PERSONALISED_HELP_NO_ORDER type tag.
 */
package app.helpcentre4;

public class PersonalisedHelpNoOrderItem extends HelpCentreItem {

  public PersonalisedHelpNoOrderItem() {
    super(HelpCentreItemType.PERSONALISED_HELP_NO_ORDER);
  }

}
