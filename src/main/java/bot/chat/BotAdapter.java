/*
 * Feeds a list of chat messages to a sectioned RecyclerView adapter. It picks a view holder by
 * each message's type ordinal and groups consecutive bot messages so that only the closing message
 * of a group shows the avatar. registerViewTypes must run before any view is created, since the
 * ordinals from getContentViewType map to holders only through the registered factories.
 * lastAnimatedPosition, moved forward by updateAnimationBoundary, decides which bound messages get
 * the shown flag. A null list and an empty list both yield zero messages.
 */
package bot.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.renvalio.helpcentre.R;

import app.callback.ViewCallbacks;
import app.chat.view.BaseChatViewHolder;
import app.chat.view.BotMessageViewHolder;
import app.chat.view.ButtonsViewHolder;
import app.chat.view.ImageMessageViewHolder;
import app.chat.view.ReceiptViewHolder;
import app.chat.view.ThumbnailListViewHolder;
import app.chat.view.TransferViewHolder;
import app.chat.view.TypingViewHolder;
import app.helpcentre.model.ButtonsMessage;
import app.helpcentre.model.CarouselMessage;
import app.helpcentre.model.ChatMessage;
import app.helpcentre.model.FlowButtonsMessage;
import app.helpcentre.model.ReceiptMessage;
import app.imageloading.ImageLoader;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.SectionedAdapter;

import java.util.List;

public class BotAdapter extends SectionedAdapter<List<ChatMessage>, ChatMessage> {

  private final ViewCallbacks actionListener;
  private final ImageLoader imageLoader;
  /**
   * Index from which bound messages get setShown(true). It starts at 0, so every bound message is
   * flagged until updateAnimationBoundary runs.
   */
  private int lastAnimatedPosition = 0;

  public BotAdapter(ViewCallbacks actionListener, ImageLoader imageLoader) {
    this.actionListener = actionListener;
    this.imageLoader = imageLoader;
  }

  /**
   * The last position always ends a group. Any earlier one ends a group only if it is a bot
   * message and the next message is a receipt, carousel, buttons or flow-buttons message, or has
   * different text. Example: bot texts "A", "A", "B" give false, true, true.
   */
  private boolean isGroupEnd(int position) {
    if (position < getHeaderCount() - 1) {
      final ChatMessage current = getItem(position);
      final ChatMessage next = getItem(position + 1);
      return current.isBotMessage()
          && (next instanceof ReceiptMessage
              || next instanceof CarouselMessage
              || next instanceof ButtonsMessage
              || next instanceof FlowButtonsMessage
              || !next.getText().equals(current.getText()));
    }
    return true;
  }

  /**
   * The whole message list is reported as the header count, with a null list counting as 0; the
   * grouping checks and updateAnimationBoundary use this as the message total.
   */
  @Override
  protected int getHeaderCount() {
    List<ChatMessage> source = getSource();
    return source != null ? source.size() : 0;
  }

  @Override
  public void onBindViewHolder(@NonNull BaseViewHolder viewHolder, int position) {
    BaseChatViewHolder vh = (BaseChatViewHolder) viewHolder;
    // Flagged before super.onBindViewHolder runs. With lastAnimatedPosition 3, positions 0 to 2
    // get false and positions 3 onward get true.
    getItem(position).setShown(position >= lastAnimatedPosition);
    super.onBindViewHolder(viewHolder, position);
    vh.setLoading(!getItem(position).isBotMessage()); // the user's bubble on the right, the bot's beside the avatar
    // Every position that does not close a group hides the avatar, including user messages that
    // are not last.
    if (isGroupEnd(position)) {
      vh.showAvatar();
    } else {
      vh.hideAvatar();
    }
  }

  /**
   * Returns the message type ordinal, the same key that registerViewTypes passes to
   * registerFactory.
   */
  @Override
  protected int getContentViewType(int position) {
    return getSource().get(position).getType().ordinal();
  }

  /**
   * Registers one holder factory per message type and returns this so calls can be chained. Each
   * layout is inflated with attachToRoot false, leaving the RecyclerView to attach it. The two
   * button types share ButtonsViewHolder but inflate different layouts.
   */
  public BotAdapter registerViewTypes(final LayoutInflater inflater) {
    registerFactory(
        ChatMessage.MessageType.TEXT.ordinal(),
        new ViewHolderFactory() {

          @NonNull
          @Override
          public BaseViewHolder create(ViewGroup parent) {
            View view = inflater.inflate(R.layout.view_bot_text, parent, false);
            return new BotMessageViewHolder(view, actionListener);
          }
        });
    registerFactory(
        ChatMessage.MessageType.COMPLEX_IMAGE.ordinal(),
        new ViewHolderFactory() {

          @NonNull
          @Override
          public BaseViewHolder create(ViewGroup parent) {
            View view =
                inflater.inflate(
                    R.layout.view_bot_complex_image,
                    parent,
                    false);
            return new ImageMessageViewHolder(view, actionListener, imageLoader);
          }
        });
    registerFactory(
        ChatMessage.MessageType.RECEIPT.ordinal(),
        new ViewHolderFactory() {

          @NonNull
          @Override
          public BaseViewHolder create(ViewGroup parent) {
            View view = inflater.inflate(R.layout.view_bot_receipt, parent, false);
            return new ReceiptViewHolder(view, imageLoader);
          }
        });
    registerFactory(
        ChatMessage.MessageType.CAROUSSEL.ordinal(),
        new ViewHolderFactory() {

          @NonNull
          @Override
          public BaseViewHolder create(ViewGroup parent) {
            View view = inflater.inflate(R.layout.view_bot_caroussel, parent, false);
            return new ThumbnailListViewHolder(view, actionListener, imageLoader);
          }
        });
    registerFactory(
        ChatMessage.MessageType.BUTTONS_CAROUSEL.ordinal(),
        new ViewHolderFactory() {

          @NonNull
          @Override
          public BaseViewHolder create(ViewGroup parent) {
            View view = inflater.inflate(R.layout.view_bot_buttons, parent, false);
            return new ButtonsViewHolder(view, actionListener);
          }
        });
    registerFactory(
        ChatMessage.MessageType.BUTTONS_FLOWLAYOUT.ordinal(),
        new ViewHolderFactory() {

          @NonNull
          @Override
          public BaseViewHolder create(ViewGroup parent) {
            View view = inflater.inflate(R.layout.view_bot_buttons_flow, parent, false);
            return new ButtonsViewHolder(view, actionListener);
          }
        });
    registerFactory(
        ChatMessage.MessageType.BOT_TYPING_INDICATOR.ordinal(),
        new ViewHolderFactory() {

          @NonNull
          @Override
          public BaseViewHolder create(ViewGroup parent) {
            View view = inflater.inflate(R.layout.view_bot_typing_indicator, parent, false);
            return new TypingViewHolder(view);
          }
        });
    registerFactory(
        ChatMessage.MessageType.TRANSFER_TO_ZOPIM.ordinal(),
        new ViewHolderFactory() {

          @NonNull
          @Override
          public BaseViewHolder create(ViewGroup parent) {
            View view = inflater.inflate(R.layout.view_transfer_to_zopim, parent, false);
            return new TransferViewHolder(view, actionListener);
          }
        });
    return this;
  }

  /**
   * Returns null instead of throwing when no list has been set.
   */
  @Override
  protected ChatMessage getItem(int position) {
    List<ChatMessage> source = getSource();
    return source != null ? source.get(position) : null;
  }

  /**
   * Moves the boundary to the last current index: with 5 messages it becomes 4, so on later binds
   * only position 4 and any messages added after it are flagged as shown. On an empty list it
   * becomes -1.
   */
  public void updateAnimationBoundary() {
    this.lastAnimatedPosition = getHeaderCount() - 1;
  }

  /**
   * Returns true only for a bot message followed by a receipt, a carousel or a message with equal
   * text. Buttons messages do not count here as they do in isGroupEnd, and the last position
   * always returns false.
   */
  public boolean continuesGroup(int position) {
    if (position < getHeaderCount() - 1) {
      final ChatMessage current = getItem(position);
      final ChatMessage next = getItem(position + 1);
      return current.isBotMessage()
          && (next instanceof ReceiptMessage
              || next instanceof CarouselMessage
              || next.getText().equals(current.getText()));
    }
    return false;
  }
}
