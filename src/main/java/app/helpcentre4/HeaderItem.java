/*
 * Help-centre entry of type HEADER that carries a title string set once at construction.
 */
package app.helpcentre4;

public class HeaderItem extends HelpCentreItem {

  private final String title;

  public HeaderItem(String title) {
    super(HelpCentreItemType.HEADER);
    this.title = title;
  }

  public String getTitle() {
    return title;
  }
}
