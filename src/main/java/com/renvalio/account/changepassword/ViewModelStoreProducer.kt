package com.renvalio.account.changepassword

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Supplies the view model store of the owner returned by the given producer
internal class ViewModelStoreProducer : () -> ViewModelStore {

    private val ownerProducer: () -> ViewModelStoreOwner

    constructor(ownerProducer: () -> ViewModelStoreOwner) {
        this.ownerProducer = ownerProducer
    }

    override fun invoke(): ViewModelStore {
        // The owner is fetched on every call, so the store follows whatever the producer returns
        // then.
        return ownerProducer.invoke().getViewModelStore()
    }
}
