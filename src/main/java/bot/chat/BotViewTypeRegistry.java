/*
 * Maps chat message type ordinals to the binders given to the constructor. reset() fills this
 * mapping through putBinder, which the SectionRegistry base supplies.
 */
package bot.chat;

import app.chat.binder.ButtonsBinder;
import app.chat.binder.CarouselBinder;
import app.chat.binder.ComplexImageBinder;
import app.chat.binder.ReceiptBinder;
import app.chat.binder.TextBinder;
import app.helpcentre.model.ChatMessage;
import app.ui.adapter.SectionedAdapter;

public class BotViewTypeRegistry extends SectionedAdapter.SectionRegistry {

  private final TextBinder textBinder;
  private final ReceiptBinder receiptBinder;
  private final CarouselBinder carouselBinder;
  private final ComplexImageBinder complexImageBinder;
  private final ButtonsBinder buttonsBinder;

  public BotViewTypeRegistry(
      TextBinder textBinder,
      ReceiptBinder receiptBinder,
      CarouselBinder carouselBinder,
      ComplexImageBinder complexImageBinder,
      ButtonsBinder buttonsBinder) {
    this.textBinder = textBinder;
    this.receiptBinder = receiptBinder;
    this.carouselBinder = carouselBinder;
    this.complexImageBinder = complexImageBinder;
    this.buttonsBinder = buttonsBinder;
  }

  @Override
  public void reset() {
    putBinder(ChatMessage.MessageType.TEXT.ordinal(), textBinder);
    putBinder(ChatMessage.MessageType.RECEIPT.ordinal(), receiptBinder);
    putBinder(ChatMessage.MessageType.CAROUSSEL.ordinal(), carouselBinder);
    putBinder(ChatMessage.MessageType.COMPLEX_IMAGE.ordinal(), complexImageBinder);
    // The carousel and flow button layouts share one ButtonsBinder instance. reset registers no
    // binder for the typing indicator or transfer types.
    putBinder(ChatMessage.MessageType.BUTTONS_CAROUSEL.ordinal(), buttonsBinder);
    putBinder(ChatMessage.MessageType.BUTTONS_FLOWLAYOUT.ordinal(), buttonsBinder);
  }
}
