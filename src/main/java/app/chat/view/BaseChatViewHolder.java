/*
 * Gives chat row holders a shared avatar view and a way to move a message bubble between the right
 * edge and a spot beside the avatar. Subclasses supply the bubble view, the user and bot style
 * hooks and the avatar view id. initViews finds the avatar view, which showAvatar and hideAvatar
 * toggle. A holder that keeps the null default bubble ignores setLoading.
 */
package app.chat.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.ui.adapter.BaseViewHolder;
import com.renvalio.helpcentre.R;

public abstract class BaseChatViewHolder extends BaseViewHolder {

    private View avatarView;

    public BaseChatViewHolder(View view) {
        super(view);
    }

    @Override
    protected void initViews(View view) {
        ViewGroup chatContainer = view.findViewById(R.StubIds.chat_container);

        avatarView = view.findViewById(R.StubIds.iv_avatar_icon);
    }

    public void setLoading(boolean isLoading) {
        if (getBubbleView() == null) {
            return;
        }
        // The bubble's parent must be a RelativeLayout, or this cast throws ClassCastException.
        final RelativeLayout.LayoutParams bubbleParams =
                (RelativeLayout.LayoutParams) getBubbleView().getLayoutParams();
        if (isLoading) {
            applyUserStyle();
            bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bubbleParams.addRule(RelativeLayout.RIGHT_OF, 0);
        } else {
            applyBotStyle();
            // A subject of 0 clears a rule. Both calls in each branch are needed because the same
            // params object keeps the rules from the last call. With the default avatar id 0, the
            // bubble here ends up with neither rule.
            bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            bubbleParams.addRule(RelativeLayout.RIGHT_OF, getAvatarRuleId());
        }
        getBubbleView().setLayoutParams(bubbleParams);
    }

    protected View getBubbleView() {
        return null;
    }

    protected void applyUserStyle() {
        // no-op by default
    }

    protected void applyBotStyle() {
        // no-op by default
    }

    protected int getAvatarRuleId() {
        return 0;
    }

    public void hideAvatar() {
        if (avatarView != null) {
            // INVISIBLE keeps the avatar's space, so a bubble laid out to its right does not
            // shift.
            avatarView.setVisibility(View.INVISIBLE);
        }
    }

    protected void setTextStyle(TextView view, int textStyle) {
        TextViewCompat.setTextAppearance(view, textStyle);
    }

    public void showAvatar() {
        if (avatarView != null) {
            avatarView.setVisibility(View.VISIBLE);
        }
    }
}
