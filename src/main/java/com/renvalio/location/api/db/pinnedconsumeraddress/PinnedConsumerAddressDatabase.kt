/*
 * Room database exposing one DAO, typed as AddressSaver, for pinned consumer addresses.
 */
package com.renvalio.location.api.db.pinnedconsumeraddress

import androidx.room.RoomDatabase
import address4.AddressSaver

abstract class PinnedConsumerAddressDatabase : RoomDatabase() {
    abstract fun consumerAddressDao(): AddressSaver
}
