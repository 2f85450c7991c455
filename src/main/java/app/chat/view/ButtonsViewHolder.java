/*
 * Turns each CardAction of an attachment into an option button in one container, using a style
 * that showStep can replace. bind only appends and never clears, so rebinding needs hideCard first
 * or the buttons repeat.
 */
package app.chat.view;

import android.view.View;
import android.view.ViewGroup;

import app.callback.ViewCallbacks;
import app.helpcentre.view2.LegacyViewHelper;
import app.view2.PaymentView;
import bot.message.AttachmentContent;
import bot.message.CardAction;
import com.renvalio.app.design.R;

import java.util.List;

public class ButtonsViewHolder extends ContentViewHolder implements PaymentView {

    private ViewGroup buttonsContainer;
    private int buttonStyle = R.style.Button_Primary;
    private final ViewCallbacks actionHandler;

    public ButtonsViewHolder(View view, ViewCallbacks actionHandler) {
        super(view);
        this.actionHandler = actionHandler;
    }

    @Override
    public void showStep(int titleStyle) {
        // Only buttons added after this call use the new style; existing buttons keep theirs.
        buttonStyle = titleStyle;
    }

    @Override
    public void showCard(String title, String action, String payload) {
        LegacyViewHelper.addOptionButton(buttonsContainer, title, action, payload,
                buttonStyle, actionHandler);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        buttonsContainer = view.findViewById(com.renvalio.helpcentre.R.StubIds.ll_buttons_container);
    }

    @Override
    public void bind(AttachmentContent content, boolean enabled) {
        List<CardAction> buttons = content.getButtons();
        // A null or empty list leaves any buttons already in the container as they are.
        if (buttons == null || buttons.isEmpty()) {
            return;
        }
        for (final CardAction button : buttons) {
            // The type becomes the action and the value the payload; for example, three actions
            // add three buttons in list order.
            showCard(button.getTitle(), button.getType(), button.getValue());
        }
    }

    @Override
    public void hideCard() {
        buttonsContainer.removeAllViews();
    }

}
