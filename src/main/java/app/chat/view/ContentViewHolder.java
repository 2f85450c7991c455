/*
 * Base for holders filled from one AttachmentContent, with a flag that a subclass may use to
 * enable its controls.
 */
package app.chat.view;

import android.view.View;

import bot.message.AttachmentContent;

public abstract class ContentViewHolder extends BaseChatViewHolder {

    ContentViewHolder(View view) {
        super(view);
    }

    public abstract void bind(AttachmentContent content, boolean enabled);
}
