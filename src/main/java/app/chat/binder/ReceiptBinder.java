/*
 * Renders a receipt message on a MenuView. Title, subtitle and icon go to showLink, showTag and
 * setIcon, and the menu is hidden. Each receipt item is passed to showOffer, then showList and
 * hideBanner run, and the total goes to showHeader last.
 */
package app.chat.binder;

import app.helpcentre.model.ReceiptMessage;
import app.ui.adapter.ItemBinder;
import app.view2.MenuView;
import bot.message.AttachmentContent;
import bot.message.ReceiptItem;

/** An order receipt: header, order number, logo, item lines and total. */
public class ReceiptBinder implements ItemBinder<ReceiptMessage, MenuView> {
    @Override
    public void bind(ReceiptMessage message, MenuView view) {
        // getReceipt() and getContent() are used without checks, so a message lacking either
        // throws before the view is touched.
        AttachmentContent content = message.getReceipt().getContent();
        view.showAvatar();
        view.showLink(content.getTitle());
        view.showTag(content.getSubtitle());
        view.setIcon(content.getIcon());
        view.hideMenu();
        // A null item list skips the loop, and showList, hideBanner and showHeader still run.
        if (content.getItems() != null) {
            for (ReceiptItem item : content.getItems()) {
                view.showOffer(item);
            }
        }
        view.showList();
        view.hideBanner();
        view.showHeader(content.getTotal());
    }
}
