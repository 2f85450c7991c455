/*
 * Wraps a row view for a list item that needs no binding or state.
 */
package app.orders.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
