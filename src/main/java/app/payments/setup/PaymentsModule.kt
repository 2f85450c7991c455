/*
 * Builds the Google Pay pieces directly: a Wallet PaymentsClient bound to an Activity, an app Gson
 * with upper camel case naming, and a GooglePayHelper that uses both.
 */
package app.payments.setup

import android.app.Activity
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import googlepay.GooglePayHelper
import googlepay.PaymentConfig

object PaymentsModule {
     fun createPaymentRepository(
        paymentsClient: PaymentsClient,
        gson: Gson
    ): GooglePayHelper {
        // newBuilder copies the passed Gson's settings, so the helper gets identity field naming
        // while the caller's instance keeps its own naming.
        return GooglePayHelper(
            paymentsClient,
            gson.newBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
        )
    }

     fun getPaymentsClient2(activity: Activity): PaymentsClient {
        return Wallet.getPaymentsClient(
            activity,
            Wallet.WalletOptions.Builder()
                .setEnvironment(PaymentConfig.apiVersion)
                .build())
    }

     fun provideGson(): Gson {
        return GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
            .create()
    }
}
