package app.menu.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.c0_2;

import app.schedule.DomainMenu;

import refs.LocationRef;

public final class LocationObserver implements Observer {
    public final MenuViewModelMapper mapper;
    public final LocationRef ref1;
    public final LocationRef ref2;
    public final LocationRef ref3;
    public final LocationRef ref4;
    public final c0_2 source;

    /**
     * Parameters shift by one: ref goes to ref1, ref1 to ref2, and so on up to ref4.
     */
    public LocationObserver(MenuViewModelMapper menuViewModelMapper, LocationRef ref, LocationRef ref1, LocationRef ref2, LocationRef ref3, c0_2 mediatorLiveData) {
        this.mapper = menuViewModelMapper;
        this.ref1 = ref;
        this.ref2 = ref1;
        this.ref3 = ref2;
        this.ref4 = ref3;
        this.source = mediatorLiveData;
    }

    @Override
    public final void onChanged(Object obj) {
        // A non-null value that is not a DomainMenu throws ClassCastException at the cast.
        MenuViewModelMapper.onRestaurantChangedCallback(this.mapper, this.ref1, this.ref2, this.ref3, this.ref4, this.source, (DomainMenu) obj);
    }
}
