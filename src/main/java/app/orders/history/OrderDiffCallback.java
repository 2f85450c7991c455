/*
 * Lets DiffUtil match orders by ID and detect changed ones by full equality.
 */
package app.orders.history;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import app.basket.model.Order;

public class OrderDiffCallback extends DiffUtil.ItemCallback<Order> {

    @Override
    public boolean areItemsTheSame(Order oldItem, Order newItem) {
        // TextUtils.equals treats two null IDs as equal instead of throwing.
        return TextUtils.equals(oldItem.getOrderId(), newItem.getOrderId());
    }

    @Override
    public boolean areContentsTheSame(Order oldItem, Order newItem) {
        return oldItem.equals(newItem);
    }
}
