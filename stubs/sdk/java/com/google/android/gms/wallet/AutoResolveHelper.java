// Stand-in for Google Pay's AutoResolveHelper (play-services-wallet is not served): the payment sheet is never
// shown; the activity gets its result at once, cancelled when the task did not bring payment data.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {}

    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = new Intent();
            int resultCode = Activity.RESULT_CANCELED;
            if (done.isSuccessful() && done.getResult() instanceof PaymentData) {
                data.putExtra(PaymentData.EXTRA_PAYMENT_DATA, ((PaymentData) done.getResult()).toJson());
                resultCode = Activity.RESULT_OK;
            }
            try {
                activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT).send(activity, resultCode, data);
            } catch (PendingIntent.CanceledException ignored) {
                // the activity is gone; nobody waits for the result
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
    }
}
