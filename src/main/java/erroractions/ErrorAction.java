package erroractions;

/**
 * A button of an error screen: its label event and the handler run on click.
 */
public class ErrorAction {

  public static final OrderEvent OK = () -> com.renvalio.menu.R.string.ok;

  public static final OrderEvent RETRY = () -> com.renvalio.app.uk.R.string.retry;

  public static final OrderEvent FIND_RESTAURANTS = () -> com.renvalio.orders.R.string.orders_button_find_another;

  /** The single OK button shown when no action was added; clicking it does nothing more. */
  public static final ErrorAction DEFAULT = new ErrorAction(OK, OrderEvent.SearchBoxAction.INSTANCE);

  private final OrderEvent event;
  private final OrderEvent.SearchBoxAction handler;

  public ErrorAction(OrderEvent event, OrderEvent.SearchBoxAction handler) {
    this.event = event;
    this.handler = handler;
  }

  public OrderEvent getEvent() {
    return event;
  }

  public OrderEvent.SearchBoxAction getHandler() {
    return handler;
  }
}
