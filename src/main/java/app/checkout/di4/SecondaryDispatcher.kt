/*
 * A LoginView implementation whose body is only an empty companion object.
 */
package app.checkout.di4

class SecondaryDispatcher : LoginView {
    companion object
}
