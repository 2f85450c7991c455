/*
 * Supplies two objects from companion functions: a notification preferences store backed by its
 * own SharedPreferences file, and a ConsumerClient built from the country, Retrofit, the network
 * configuration and three feature objects. The outer class is abstract, so only the companion
 * functions are usable.
 */
package app.consumer2

import android.app.Application
import android.content.Context
import app.config.Country
import app.config2.NetworkConfig
import app.features2.ConsumerPreferencesKongFeature
import app.notifications.NotificationPreferencesStore
import com.renvalio.consumer.api.client.ConsumerClient
import consumer.AddressesKongFeature
import consumer.ConsumerKongFeature
import retrofit2.Retrofit

internal abstract class ConsumerModule {
    companion object {
        fun createNotificationPreferences(context: Application): NotificationPreferencesStore =
            NotificationPreferencesStore(
                context = context,
                prefs = context.getSharedPreferences("notification_preferences_screen", Context.MODE_PRIVATE)
            )

        fun createConsumerClient(
            countryCode: Country,
            retrofit: Retrofit,
            networkConfiguration: NetworkConfig,
            consumerKongFeature: ConsumerKongFeature,
            consumerAddressesKongFeature: AddressesKongFeature,
            consumerPreferencesKongFeature: ConsumerPreferencesKongFeature
        ): ConsumerClient =
            ConsumerClient.create(
                countryCode = countryCode,
                retrofit = retrofit,
                configuration = networkConfiguration,
                consumerKongFeature = consumerKongFeature,
                consumerAddressesKongFeature = consumerAddressesKongFeature,
                consumerPreferencesKongFeature = consumerPreferencesKongFeature
            )
    }
}
