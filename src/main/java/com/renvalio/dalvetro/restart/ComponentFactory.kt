/*
 * Builds the RestartComponent for a RestartActivity from the component that componentOf returns
 * for its application.
 */
package com.renvalio.dalvetro.restart

import app.di5.componentOf
import app.restart.RestartActivityComponent
import app.restart.RestartComponent

object ComponentFactory : (RestartActivity) -> RestartComponent {
    override fun invoke(activity: RestartActivity) =
        RestartActivityComponent.builder()
            .create(activity.application.componentOf())
}
