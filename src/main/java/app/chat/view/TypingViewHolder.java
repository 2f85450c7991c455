/*
 * Starts the typing indicator view as soon as initViews finds it, adding no other behaviour beyond
 * the base holder.
 */
package app.chat.view;

import android.view.View;

import com.renvalio.helpcentre.R;
import com.zopim.android.sdk.chatlog.view.TypingIndicatorView;

import app.view2.BaseView;

public class TypingViewHolder extends BaseChatViewHolder implements BaseView {

    private TypingIndicatorView typingIndicator;

    public TypingViewHolder(View view) {
        super(view);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        typingIndicator = view.findViewById(R.StubIds.typing_indicator);
        typingIndicator.start();
    }
}
