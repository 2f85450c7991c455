/*
 * Base class for help-centre list entries: each instance carries one immutable HelpCentreItemType
 * tag, which subclasses fix through super() and readers inspect via getType().
 */
package app.helpcentre4;

public class HelpCentreItem {

  public enum HelpCentreItemType {
    WELCOME_BLOCK,
    FEATURED_ARTICLE,
    ARTICLE_SECTION,
    ARTICLE,
    CONTACT,
    CONTACT_BY_CHAPI,
    HEADER,
    PERSONALISED_HELP,
    PERSONALISED_HELP_BUTTONS,
    PERSONALISED_HELP_NO_ORDER,
    PERSONALISED_HELP_LOGIN
  }

  private final HelpCentreItemType type;

  public HelpCentreItem(HelpCentreItemType type) {
    this.type = type;
  }

  public HelpCentreItemType getType() {
    return type;
  }
}
