/*
 * Listens to a LiveData stream of menus and forwards each value to the static
 * MenuSearchFilter.onMenuChanged. It passes the four captured LocationRef holders, the source
 * object and this observer's filter instance. The observer keeps no state of its own between
 * emissions.
 */
package app.menu.viewmodel;

import androidx.lifecycle.Observer;
import androidx.lifecycle.c0_2;

import app.schedule.DomainMenu;

import refs.LocationRef;

public final class ResultObserver implements Observer {
    public final LocationRef ref1;
    public final LocationRef ref2;
    public final LocationRef ref3;
    public final LocationRef ref4;
    public final MenuSearchFilter searchFilter;
    public final c0_2 source;

    /**
     * The source comes before the filter here, and the same order is kept in the call to
     * onMenuChanged.
     */
    public ResultObserver(LocationRef ref, LocationRef ref1, LocationRef ref2, LocationRef ref3, c0_2 mediatorLiveData, MenuSearchFilter menuSearchFilter) {
        this.ref1 = ref;
        this.ref2 = ref1;
        this.ref3 = ref2;
        this.ref4 = ref3;
        this.source = mediatorLiveData;
        this.searchFilter = menuSearchFilter;
    }

    @Override
    public final void onChanged(Object obj) {
        // The filter is passed as an argument because onMenuChanged is static; a non-DomainMenu
        // value fails the cast before the call.
        MenuSearchFilter.onMenuChanged(this.ref1, this.ref2, this.ref3, this.ref4, this.source, this.searchFilter, (DomainMenu) obj);
    }
}
