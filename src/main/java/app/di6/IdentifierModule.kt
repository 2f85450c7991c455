/*
 * Provides ActionSourceImpl as the ActionSource binding, created with no arguments and
 * Reusable-scoped.
 */
package app.di6

import dagger.Provides
import dagger.Reusable
import session.ActionSource
import session.ActionSourceImpl

object IdentifierModule {

    @Provides
    @Reusable
    fun createIdGenerator(): ActionSource = ActionSourceImpl()
}
