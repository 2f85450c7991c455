/*
 * Sealed set of four singleton states that an authentication flow can report.
 */
package auth.account

public sealed class AuthState {
    public object Loading : AuthState()
    public object Success : AuthState()
    public object Failure : AuthState()
    public object Initial : AuthState()
}
