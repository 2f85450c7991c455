/*
 * View holder for the help-centre contact row, with four buttons (email, live chat, call,
 * chat-to-bot) and a contact message. The ContactView setters either switch a button between
 * VISIBLE and GONE or set a label. initViews registers this holder as the click listener for all
 * four buttons. onClick maps the tapped button's id to one GarleRenCallbacks method and logs an
 * analytics event for the email and live-chat taps only.
 */
package app.helpcentre6;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvalio.helpcentre.R;

import app.analytics4.EventConsumer;

import app.clock.AnalyticsEvent;

import app.helpcentre.inject.GarleRenCallbacks;

import app.ui.adapter.BaseViewHolder;

import views.ContactView;

public class ContactViewHolder extends BaseViewHolder implements ContactView, View.OnClickListener {

  private final GarleRenCallbacks presenter;

  private final EventConsumer analytics;

  private Button liveChatButton;

  private Button emailButton;

  private Button callButton;

  /**
   * Within this class, its visibility is changed only by showChatToBotButton and
   * hideChatToBotButton.
   */
  private Button chatToBotButton;

  private TextView contactText;

  public ContactViewHolder(View view, GarleRenCallbacks presenter, EventConsumer analytics) {
    super(view);
    this.presenter = presenter;
    this.analytics = analytics;
  }

  @Override
  public void showChatToBotButton() {
    chatToBotButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void setContactText(String contactMessage) {
    contactText.setText(contactMessage);
  }

  @Override
  public void hideLiveChatButton() {
    liveChatButton.setVisibility(View.GONE);
  }

  @Override
  public void hideChatToBotButton() {
    chatToBotButton.setVisibility(View.GONE);
  }

  @Override
  public void hideCallButton() {
    callButton.setVisibility(View.GONE);
  }

  @Override
  public void hideEmailButton() {
    emailButton.setVisibility(View.GONE);
  }

  @Override
  public void showLiveChatButton() {
    liveChatButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void showEmailButton() {
    emailButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void showCallButton() {
    callButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void setEmailText(String emailText) {
    emailButton.setText(emailText);
  }

  @Override
  public void setLiveChatText(String liveChatText) {
    liveChatButton.setText(liveChatText);
  }

  @Override
  public void setCallText(String callText) {
    callButton.setText(callText);
  }

  @Override
  public void setChatToBotText(String chatToBotText) {
    chatToBotButton.setText(chatToBotText);
  }

  @Override
  protected void initViews(View view) {
    emailButton = (Button) view.findViewById(R.StubIds.bt_email_helpers);
    emailButton.setOnClickListener(this);

    chatToBotButton = (Button) view.findViewById(R.StubIds.button_chat_to_bot);
    chatToBotButton.setOnClickListener(this);

    liveChatButton = (Button) view.findViewById(R.StubIds.bt_livechat);
    liveChatButton.setOnClickListener(this);

    // The contact text is display-only, so unlike the buttons it gets no click listener.
    contactText = (TextView) view.findViewById(R.StubIds.contact_text);

    callButton = (Button) view.findViewById(R.StubIds.bt_call_just_eat);
    callButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // The branches compare the clicked view's id, so one listener serves all four buttons; an id
    // that matches none of them does nothing.
    if (v.getId() == R.StubIds.bt_email_helpers) {
      presenter.onEmailClicked();
      // The presenter is notified before the analytics event is sent. The event is built with the
      // SimpleV2 name, screen /help, category engagement and action click_email_brand.
      analytics.handle(
          AnalyticsEvent.builder("SimpleV2")
              .put("screen", "/help")
              .put("eventCategory", "engagement")
              .put("eventAction", "click_email_brand")
              .build()
      );
    } else if (v.getId() == R.StubIds.bt_livechat) {
      // A live-chat tap calls onRetryClicked, then logs click_open_livechat with the same screen
      // and category as the email event.
      presenter.onRetryClicked();
      analytics.handle(
          AnalyticsEvent.builder("SimpleV2")
              .put("screen", "/help")
              .put("eventCategory", "engagement")
              .put("eventAction", "click_open_livechat")
              .build()
      );
    } else if (v.getId() == R.StubIds.bt_call_just_eat) {
      // Call and chat-to-bot taps only notify the presenter, through onCloseClicked and
      // onContactUsClicked, and send no analytics event.
      presenter.onCloseClicked();
    } else if (v.getId() == R.StubIds.button_chat_to_bot) {
      presenter.onContactUsClicked();
    }
  }
}
