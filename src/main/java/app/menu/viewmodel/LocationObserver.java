/*
 * Listens to a LiveData stream of menus and hands each new value to
 * MenuViewModelMapper.onRestaurantChanged. It passes along four shared Kotlin reference holders
 * and a MediatorLiveData. Because ObjectRef is a mutable box, whatever the mapper stores in it
 * persists across successive emissions.
 */
package app.menu.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

import app.schedule.DomainMenu;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class LocationObserver implements Observer {
    public final MenuViewModelMapper mapper;
    public final ObjectRef ref1;
    public final ObjectRef ref2;
    public final ObjectRef ref3;
    public final ObjectRef ref4;
    public final MediatorLiveData source;

    /**
     * The parameter names are shifted by one relative to the fields: ref goes to ref1, ref1 to
     * ref2, and so on, and the order is kept when they are passed on.
     */
    public LocationObserver(MenuViewModelMapper menuViewModelMapper, ObjectRef ref, ObjectRef ref1, ObjectRef ref2, ObjectRef ref3, MediatorLiveData mediatorLiveData) {
        this.mapper = menuViewModelMapper;
        this.ref1 = ref;
        this.ref2 = ref1;
        this.ref3 = ref2;
        this.ref4 = ref3;
        this.source = mediatorLiveData;
    }

    @Override
    public final void onChanged(Object obj) {
        // A value that is not a DomainMenu throws ClassCastException here, while a null passes the
        // cast and reaches the mapper as null.
        this.mapper.onRestaurantChanged(this.ref1, this.ref2, this.ref3, this.ref4, this.source, (DomainMenu) obj);
    }
}
