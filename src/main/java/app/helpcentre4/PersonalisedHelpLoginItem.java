/*
 * Data-free help-centre entry whose only content is the PERSONALISED_HELP_LOGIN type tag.
 */
package app.helpcentre4;

public class PersonalisedHelpLoginItem extends HelpCentreItem {

  public PersonalisedHelpLoginItem() {
    super(HelpCentreItemType.PERSONALISED_HELP_LOGIN);
  }

}
