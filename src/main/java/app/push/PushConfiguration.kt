package app.push

import app.models.PushToken
import result.ServiceResult

/**
 * Public api to integrate with underlying push notification provider.
 */
interface PushConfiguration {
    /**
     * Errors come back as a failure result; both implementations switch to Dispatchers.IO
     * themselves.
     */
    suspend fun getPushToken(): ServiceResult<Throwable, PushToken>

}
