/*
 * Shows a text message bubble with a state line under the text. Each LoginView method sets that
 * line and whether the text can be tapped. A tap reports the row position through ViewCallbacks
 * and disables the text. Of these methods only showRegister enables the text again, allowing
 * another tap. The style hooks swap the text appearance and bubble background, and show the avatar
 * only in the bot style.
 */
package app.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.ViewCallbacks;
import app.view2.LoginView;
import com.renvalio.helpcentre.R;

public class BotMessageViewHolder extends BaseChatViewHolder implements LoginView {

    private TextView textView;
    private TextView stateView;
    private View textContainer;
    private final ViewCallbacks callbacks;
    private ImageView avatarIcon;

    public BotMessageViewHolder(View view, ViewCallbacks callbacks) {
        super(view);
        this.callbacks = callbacks;
    }

    @Override
    public void showSignIn() {
        stateView.setVisibility(View.VISIBLE);
        stateView.setText(R.string.message_state_retrying);
        textView.setEnabled(false);
    }

    @Override
    public void showPassword(String password) {
        textView.setText(password);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        textContainer = view.findViewById(R.StubIds.ll_text_container);
        textView = view.findViewById(R.StubIds.tv_bot_text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callbacks.onProgressChanged(getAdapterPosition());
                // Disabling right after the callback stops repeat taps from reporting this row
                // again until showRegister enables the text.
                textView.setEnabled(false);
            }
        });
        stateView = view.findViewById(R.StubIds.tv_text_state);
        //noinspection ResourceType
        avatarIcon = view.findViewById(getAvatarRuleId());
    }

    @Override
    protected int getAvatarRuleId() {
        return R.StubIds.iv_avatar_icon;
    }

    @Override
    protected View getBubbleView() {
        return textContainer;
    }

    @Override
    protected void applyBotStyle() {
        setTextStyle(textView, R.style.Text_Bot_Message_Bot);
        textView.setBackgroundResource(R.drawable.bg_bot_chat_bubble_bot);
        avatarIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyUserStyle() {
        setTextStyle(textView, R.style.Text_Bot_Message_Me);
        textView.setBackgroundResource(R.drawable.bg_bot_chat_bubble_user);
        avatarIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showRegister() {
        stateView.setVisibility(View.VISIBLE);
        stateView.setText(R.string.message_state_error_sending);
        textView.setEnabled(true);
    }

    @Override
    public void showForgotPassword() {
        stateView.setVisibility(View.VISIBLE);
        stateView.setText(R.string.message_state_sending);
        textView.setEnabled(false);
    }

    @Override
    public void showTerms() {
        // GONE removes the state line and its space, unlike the other three states, which show it.
        stateView.setVisibility(View.GONE);
        textView.setEnabled(false);
    }

}
