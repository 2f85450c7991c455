/*
 * Callback handed a Task of the given result type when it completes.
 */
package async.tasks;

import com.google.android.gms.tasks.Task;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
