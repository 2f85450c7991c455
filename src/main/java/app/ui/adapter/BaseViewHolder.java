package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);

        // Runs before subclass constructors and field initializers, so a subclass field that has
        // an initializer is overwritten after initViews assigns it.
        initViews(itemView);
    }

    /**
     * Initializes view field
     */
    protected abstract void initViews(View itemView);

    /**
     * Returns this holder, should be override only if {@link ViewBinder} or {@link ItemBinder}
     * uses something that is different from this class instance.
     * During binding the returned object will be passed to the bind function
     */
    public Object getHolder() {
        return this;
    }
}
