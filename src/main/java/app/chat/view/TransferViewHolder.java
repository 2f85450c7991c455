/*
 * Shows a transfer panel with two buttons that share one click listener. The clicked view's id
 * chooses the ViewCallbacks call: onLoadStarted for the agent button and onLoadFinished for the
 * cancel button. The panel container is the bubble that setLoading aligns.
 */
package app.chat.view;

import android.view.View;

import app.callback.ViewCallbacks;
import app.view2.BaseView;
import com.renvalio.helpcentre.R;

public class TransferViewHolder extends BaseChatViewHolder implements BaseView, View.OnClickListener {

    private View transferContainer;
    private final ViewCallbacks callbacks;

    public TransferViewHolder(View view, ViewCallbacks callbacks) {
        super(view);
        this.callbacks = callbacks;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        transferContainer = view.findViewById(R.StubIds.rl_bottom_sheet_bot_transfer_container);
        view.findViewById(R.StubIds.bt_transfer_cancel).setOnClickListener(this);
        view.findViewById(R.StubIds.bt_transfer_to_agent).setOnClickListener(this);
    }

    @Override
    protected View getBubbleView() {
        return transferContainer;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any other id is ignored, since only these two views get this listener.
        if (id == R.StubIds.bt_transfer_to_agent) {
            callbacks.onLoadStarted();
        } else if (id == R.StubIds.bt_transfer_cancel) {
            callbacks.onLoadFinished();
        }
    }
}
