package erroractions;

/**
 * An error screen action: the string resource of its button label.
 */
public interface OrderEvent {
  int getLabelId();

  /**
   * Runs when the button of an action is clicked; INSTANCE does nothing.
   */
  interface SearchBoxAction {
    SearchBoxAction INSTANCE = event -> { };
    /** The cancel button: closes the dialog and does nothing else. */
    SearchBoxAction CANCEL = INSTANCE;

    void handle(OrderEvent event);
  }
}
