package auth

import com.google.android.gms.auth.api.Auth

/**
 * The Play services credentials API (saved sign-in credentials).
 */
object AuthApi {
    val api = Auth.CREDENTIALS_API
}
