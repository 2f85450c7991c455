/*
 * Chat message wrapping a receipt attachment. getPriority() is raised to 1000 against the base
 * default of 0, and toString() appends the attachment content text only when that text is
 * non-empty.
 */
package app.helpcentre.model;

import android.text.TextUtils;

import bot.message.Attachment;
import bot.message.AttachmentContent;

public class ReceiptMessage extends ChatMessage {
    private final Attachment receipt;

    public ReceiptMessage(String text, Attachment receipt) {
        super(MessageType.RECEIPT, text);
        this.receipt = receipt;
    }

    public Attachment getReceipt() {
        return receipt;
    }

    @Override public String toString() {
        AttachmentContent content = receipt.getContent();
        return "Receipt shown " + (!TextUtils.isEmpty(content.getText()) ? content.getText() : "");
    }

    @Override public int getPriority() {
        return 1000;
    }
}
