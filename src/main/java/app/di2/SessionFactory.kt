/*
 * Builds a new LoginResultMapper on each call to `create`.
 */
package app.di2

import app.login.result.LoginResultMapper

object SessionFactory {

    fun create(): LoginResultMapper {
        return LoginResultMapper()
    }
}
