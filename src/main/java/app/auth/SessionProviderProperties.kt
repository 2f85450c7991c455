package app.auth

import com.renvalio.authstateprovider.AuthState

// The property forms in which callers read a SessionProvider.

val SessionProvider.isAuthenticated: Boolean get() = isAuthenticated()

val SessionProvider.isLoggedIn: Boolean get() = isAuthenticated()

val SessionProvider.authState: AuthState get() = getAuthState()

val SessionProvider.currentState: AuthState get() = getAuthState()
