/*
 * Opens the live chat activity through a handler that is built once, on the first getInstance() or
 * create(), from DaggerLivechatComponent with AppComponent.instance. Later calls return the same
 * handler. AppComponent.create() must have run before that first call, because reading
 * AppComponent.instance earlier throws.
 */
package livechat

import app.di5.AppComponent
import com.renvalio.help.livechat.LivechatActivity

internal interface LivechatActivityHandler {
    fun open(activity: LivechatActivity)

    interface Builder {
        fun withComponent(component: AppComponent): Builder
        fun build(): LivechatActivityHandler
    }

    companion object {
        private lateinit var instance: LivechatActivityHandler

        fun getInstance(): LivechatActivityHandler {
            if (!::instance.isInitialized) {
                instance = DaggerLivechatComponent.builder()
                        .withComponent(AppComponent.instance)
                        .build()
            }
            return instance
        }

        fun create(): LivechatActivityHandler = getInstance()
    }
}
