/*
 * Shows a list of attachments as cards. It picks a view holder from each attachment's content type
 * and falls back to a thumbnail card for any type it does not match. Items are added and cleared
 * without notifying the RecyclerView, so callers must trigger a redraw, for example through
 * refresh(). The card holders other than ButtonsViewHolder receive this adapter as their
 * Refreshable, so they can call refresh() as well. animationEnabled is passed to every bind, and
 * refresh turns it off.
 */
package bot.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvalio.helpcentre.R;

import app.callback.Refreshable;
import app.callback.ViewCallbacks;
import app.chat.view.ButtonsViewHolder;
import app.chat.view.ContentViewHolder;
import app.chat.view.OrderViewHolder;
import app.chat.view.PhoneActionViewHolder;
import app.chat.view.ThumbnailActionViewHolder;
import app.chat.view.ThumbnailViewHolder;
import app.imageloading.ImageLoader;

import bot.message.Attachment;
import bot.message.ContentType;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<ContentViewHolder> implements Refreshable {

  private final ImageLoader imageLoader;
  private final ViewCallbacks actionListener;
  private List<Attachment> items = new ArrayList<>();

  private boolean animationEnabled;

  public CardAdapter(ViewCallbacks actionListener, ImageLoader imageLoader) {
    this.actionListener = actionListener;
    this.imageLoader = imageLoader;
  }

  public void clear() {
    this.items.clear();
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public int getItemViewType(int position) {
    final Attachment item = items.get(position);
    // The attachment's raw content type goes through ContentType.fromValue, and the resulting
    // ordinal must match the checks in onCreateViewHolder.
    return ContentType.Companion.fromValue(item.getContentType()).ordinal();
  }

  @Override
  public void refresh() {
    // Animation is switched off before notifyDataSetChanged, so the full rebind draws every card
    // without animation until setAnimationEnabled(true) is called.
    animationEnabled = false;
    notifyDataSetChanged();
  }

  /**
   * Appends without notifying, so the new cards appear only after refresh() or another
   * notification.
   */
  public void addItems(List<Attachment> attachments) {
    items.addAll(attachments);
  }

  @Override
  public void onBindViewHolder(@NonNull ContentViewHolder viewHolder, int position) {
    viewHolder.bind(items.get(position).getContent(), animationEnabled);
  }

  @Override
  public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == ContentType.CARD_EMPTY_ORDER.ordinal()) {
      View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_bot_card_empty_order, null);
      return new ThumbnailActionViewHolder(view, actionListener, this);
    } else if (viewType == ContentType.CARD_ORDER.ordinal()) {
      View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_bot_card_order, null);
      return new OrderViewHolder(view, actionListener, this, imageLoader);
    } else if (viewType == ContentType.CARD_PHONE_CALL.ordinal()) {
      View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_bot_card_phone_call, null);
      return new PhoneActionViewHolder(view, actionListener, this);
    } else if (viewType == ContentType.CARD_LINK.ordinal()) {
      View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_bot_buttons, null);
      return new ButtonsViewHolder(view, actionListener);
    } else {
      View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_bot_card_thumbnail, null);
      return new ThumbnailViewHolder(view, actionListener, this);
    }
  }

  public void setAnimationEnabled(boolean animationEnabled) {
    this.animationEnabled = animationEnabled;
  }
}
