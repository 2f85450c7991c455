package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri

class RestaurantInfoLauncherImpl : RestaurantInfoLauncher {

    override fun launch(context: Context, restaurantSeoName: String, restaurantId: String) {
        context.startActivity(
            createIntentWithId(
                context = context,
                restaurantSeoName = restaurantSeoName,
                restaurantId = restaurantId
            )
        )
    }

    private fun buildUri(restaurantSeoName: String, restaurantId: String): Uri {
        return Uri.Builder()
            .scheme("dispatcher")
            .authority(AUTHORITY_RESTAURANT_INFO)
            .appendQueryParameter(KEY_RESTAURANT_SEO_NAME, restaurantSeoName)
            .appendQueryParameter(KEY_RESTAURANT_ID, restaurantId)
            .build()
    }

    /**
     * Id-carrying variant, marked with a DeepLink extra of false, whereas createIntent sets it to
     * true.
     */
    fun createIntentWithId(context: Context, restaurantSeoName: String, restaurantId: String) =
        Intent(Intent.ACTION_VIEW, buildUri(restaurantSeoName, restaurantId))
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .setPackage(context.packageName)
            .putExtra("Dispatcher.DeepLink", false)

    override fun launch(context: Context, restaurantSeoName: String) {
        context.startActivity(createIntent(context, restaurantSeoName))
    }

    private fun buildSeoUri(restaurantSeoName: String): Uri {
        return Uri.Builder()
            .scheme("dispatcher")
            .authority(AUTHORITY_RESTAURANT_INFO)
            .appendQueryParameter(KEY_RESTAURANT_SEO_NAME, restaurantSeoName)
            .build()
    }

    /**
     * SEO-only variant: the URI has no restaurantId parameter and the DeepLink extra is true. The
     * launch overload without an id goes through here.
     */
    override fun createIntent(context: Context, restaurantSeoName: String) =
        Intent(Intent.ACTION_VIEW, buildSeoUri(restaurantSeoName))
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("Dispatcher.DeepLink", true)
            .setPackage(context.packageName)

    companion object {
        // Authority and query keys are shared by both builders, so a receiver can read
        // restaurantSeoName the same way from either URI.
        private const val AUTHORITY_RESTAURANT_INFO = "restaurantinfo"
        private const val KEY_RESTAURANT_SEO_NAME = "restaurantSeoName"
        private const val KEY_RESTAURANT_ID = "restaurantId"
    }
}
