package app.checkout.di4

/** The type SecondaryDispatcher stands as; nothing calls a member of it. */
interface LoginView
