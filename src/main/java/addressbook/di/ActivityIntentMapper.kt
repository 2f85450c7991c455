/*
 * Turns an activity's launch intent into an AddressSelection by passing it to the given parser.
 */
package addressbook.di

import android.app.Activity
import addressbook.AddressSelection
import app.addressbook.AddressIntentParser

object ActivityIntentMapper {

    fun mapIntent(activity: Activity, mapper: AddressIntentParser): AddressSelection {
        return mapper.parseIntent(activity.intent)
    }
}
