/*
 * Requests a Huawei push token on the IO dispatcher. It reads the app id from string resources and
 * looks up the matching client entry in the AGConnect config. It then asks HmsInstanceId for a
 * token under that scope and returns it wrapped in a PushToken.
 */
package app.push

import android.content.Context
import app.models.PushToken
import app.notifications3.logAndReturn
import result.ServiceResult
import com.huawei.hms.aaid.HmsInstanceId
import com.renvalio.notifications.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HuaweiPushConfiguration(
    val context: Context
) : PushConfiguration {

    override suspend fun getPushToken(): ServiceResult<Throwable, PushToken> =
        withContext(Dispatchers.IO) {

            // This read sits outside the catching block below.
            val appId = context.resources.getString(R.string.huawei_app_id)

            ServiceResult.catching {
                // Resolve the configured value for this app id before requesting the token
                val scope = com.huawei.agconnect.config.AGConnectServicesConfig.fromContext(context).getString("client/$appId")
                val token = HmsInstanceId
                    .getInstance(context)
                    .getToken(
                        scope,
                        "HCM"
                    )

                // The received token is logged before it is wrapped.
                logAndReturn {
                    "[HMS] Requested push token and received: $token"
                }

                PushToken(token)
            }
        }

}
