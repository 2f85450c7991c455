/*
 * Pairs each login provider with the string value stored for it.
 */
package com.renvalio.authorization.api

enum class LoginProvider(val value: String) {
    Facebook (value = "fbToken"),
    Google("Google"),
    Guest("otac")
}
