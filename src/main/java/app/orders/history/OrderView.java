/*
 * Declares the display operations OrderViewBinder calls to lay out one order row, keeping the
 * binding rules apart from Android views; OrderViewHolder implements it. Show and hide pairs exist
 * because a recycled row must have each state reset on every bind.
 */
package app.orders.history;

import android.text.Spannable;

interface OrderView {
    void setRating(float averageScore);

    void hideHeaderBackground();

    void hideStatusText();

    void setSingleOrderDate(String time);

    void loadLogo(String url);

    void showViewOrderButton();

    void showOrderAgainButton();

    void hideOrderAgainButton();

    void hideViewOrderButton();

    void showHeaderBackground();

    void showViewMenuLink();

    void hideViewMenuLink();

    void setOrderTotal(int count, String total);

    void setStatusText(Spannable status);

    void showCompletedStatusWithSeparator(String status);

    void hideRating();

    void setName(String name);

    void showCompletedStatus(String status);

    void setItemCount(int count);

    void setOrderDate(String date);
}
