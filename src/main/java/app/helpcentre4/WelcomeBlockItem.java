/*
 * Payload-free help-centre entry identified solely by the WELCOME_BLOCK type tag.
 */
package app.helpcentre4;

public class WelcomeBlockItem extends HelpCentreItem {

  public WelcomeBlockItem() {
    super(HelpCentreItemType.WELCOME_BLOCK);
  }
}
