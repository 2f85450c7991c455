/*
 * Supplies OrderHelpViewModel instances built from the three dependencies given to the
 * constructor, for use with ViewModelProvider.
 */
package app.orderdetails.help;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.features2.OrdersHelpChapiFlags;

import app.helpcentre.presenter.HelpCentreContract;

import app.help.network.GarleRenApiService;

public class HelpViewModelFactory implements ViewModelProvider.Factory {
    private final HelpCentreContract configuration;
    private final GarleRenApiService apiService;
    private OrdersHelpChapiFlags feature;

    public HelpViewModelFactory(
        HelpCentreContract configuration,
        GarleRenApiService apiService,
        OrdersHelpChapiFlags feature
    ) {
        this.configuration = configuration;
        this.apiService = apiService;
        this.feature = feature;
    }

    /**
     * modelClass is ignored: every call returns a new OrderHelpViewModel cast to T, so asking for
     * any other class fails with ClassCastException where the result is used.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new OrderHelpViewModel(configuration, apiService, feature);
    }
}
