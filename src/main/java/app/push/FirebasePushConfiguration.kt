/*
 * Fetches the Firebase instance id on the IO dispatcher, awaits the task as a ServiceResult with
 * log lines before and after, and converts a successful instance id into a PushToken.
 */
package app.push

import app.models.PushToken
import app.notifications3.logAndReturn
import result.ServiceResult
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FirebasePushConfiguration : PushConfiguration {

    override suspend fun getPushToken(): ServiceResult<Throwable, PushToken> =
        withContext(Dispatchers.IO) {
            // The map step converts only the awaited instance id into a PushToken carrying its
            // token string.
            FirebaseInstanceId.getInstance().instanceId
                .logAndReturn { "getPushToken() starts" }
                .await()
                .logAndReturn { "getPushToken() call finished: $it" }
                .map { PushToken(it.token) }
        }

}
