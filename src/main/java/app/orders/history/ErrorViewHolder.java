/*
 * Shows an error row in the order history list and lets the user retry. initViews finds the
 * ErrorView, and bind fills it from an ErrorInfo through the ErrorFactory builder with a retry
 * action. A retry tap asks the listener to refresh the whole history.
 */
package app.orders.history;

import android.view.View;

import app.ui.adapter.BaseViewHolder;
import erroractions.OrderEvent;
import erroractions.ErrorAction;
import com.renvalio.error.ErrorFactory;
import com.renvalio.error.widget.ErrorView;
import com.renvalio.orders.R;
import errors.ErrorInfo;
import historyview.OrderHistoryItemListener;

public class ErrorViewHolder extends BaseViewHolder {

    private final ErrorFactory errorMapper;
    private final OrderHistoryItemListener listener;

    private ErrorView errorView;

    ErrorViewHolder(View itemView, ErrorFactory errorMapper, OrderHistoryItemListener listener) {
        super(itemView);
        this.errorMapper = errorMapper;
        this.listener = listener;
    }

    /**
     * The event data is ignored, so any retry reloads the entire history rather than one section.
     */
    private void onRetryClicked(OrderEvent data) {
        listener.refreshOrderHistory();
    }

    @Override
    protected void initViews(View itemView) {
        errorView = itemView.findViewById(R.id.boom_error_view);
    }

    public void bind(ErrorInfo matchedSection) {
        errorMapper.createBuilder(matchedSection)
            .withAction(ErrorAction.RETRY, this::onRetryClicked)
            .into(errorView);
        errorView.setVisibility(View.VISIBLE);
    }
}
