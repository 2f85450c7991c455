// Stand-in for Google Pay's AutoResolveHelper (play-services-wallet is not served): the payment sheet is never
// shown; the activity gets its result at once (its onActivityResult, on the main thread, as the system hands results
// over), cancelled when the task did not bring payment data, RESULT_ERROR with the status when the wallet failed.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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
            } else if (done.getException() instanceof ApiException
                    && ((ApiException) done.getException()).getStatusCode() != CommonStatusCodes.CANCELED) {
                data.putExtra(EXTRA_STATUS, ((ApiException) done.getException()).getStatus());
                resultCode = RESULT_ERROR;
            }
            // the activity is gone: nobody waits for the result
            if (activity.isDestroyed()) return;
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, resultCode, data);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
    }
}
