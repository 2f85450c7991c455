/*
 * Runs the home screen. onCreate initializes the application, builds and injects the component,
 * then sets up the drawer, toolbar and status-bar insets, and either adds a HomeFragment with a
 * splash reveal or restores drawer state. MainNavigationController is the shared hub: it receives
 * activity results, configuration changes, menu selections and saved state. onResume swaps in an
 * OpenHomeFragment when the open-home flag is on and the selected address has a postcode. After
 * request 101 returns RESULT_OK, saved addresses are observed and each one launches a search
 * activity.
 */
package com.renvalio.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.activity2.ActivityCallbacks;
import app.auth.permission.ActionModeTracker;
import app.auth.permission.GoogleApiClientLifecycle;
import app.auth.permission.PermissionResultRelay;
import app.checkout.di4.SerpLauncher;
import app.config.Country;
import app.cookies2.CookiesMode;
import app.di5.AppComponent;
import app.features2.DataConsentFeature;
import app.features2.HomeGoToSerpFeature;
import app.features2.HomeOpenFeature;
import app.features2.TestFlagFeature;
import app.geo.SavedAddressRepository;
import app.home.di.HomeActivityComponent;
import app.home.di.HomeComponentImpl;
import app.lifecycle.LifecycleActivity;
import app.lifecycle.LifecycleListenerProvider;
import app.startup.InitializableApplication;

import address2.RecentSearch;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.navigation.NavigationView;
import com.renvalio.location.ui.searchbox.LocationFragment;
import com.renvalio.navigation.ui.MainNavigationController;

import gdprconsent.GdprDelegate;

import javax.inject.Inject;

import kotlin.Unit;

import splash.SplashAnimation;

import ui.autocomplete.SourceChecker;

import java.util.Arrays;
import java.util.List;

public class HomeActivity extends LifecycleActivity implements LocationFragment.DrawerLayoutOpener {

    public static final int DEFAULT_INDEX = 0;

    private Space statusBarMargin;
    private LottieAnimationView splashAnimation;
    private NavigationView navigationView;

    /**
     * Built on the first initComponent call and reused after that; it stays null until onCreate
     * runs, and so do all the injected fields.
     */
    HomeActivityComponent component;

    @Inject
    GdprDelegate gdprDelegate;

    @Inject
    Country country;

    @Inject
    DataConsentFeature dataConsentFeature;

    @Inject
    HomeGoToSerpFeature homeGoToSerpFeature;

    @Inject
    TestFlagFeature testFlagFeature;

    @Inject
    PermissionResultRelay permissionResultRelay;

    @Inject
    ActionModeTracker actionModeTracker;

    @Inject
    GoogleApiClientLifecycle googleApiClientLifecycle;

    @Inject
    MainNavigationController navigationController;

    @Inject
    HomeOpenFeature openHomeFlag;

    @Inject
    SavedAddressRepository savedAddressRepository;

    @Inject
    SerpLauncher serpLauncher;

    @Inject
    SourceChecker sourceChecker;

    @Inject
    SplashAnimation splashRevealAnimation;

    /**
     * Called only after request 101 succeeds; each address the repository hands to the callback
     * starts a search activity through startLocationActivity.
     */
    private void registerLocationListener() {
        savedAddressRepository.observeAddresses(this::startLocationActivity);
    }

    /**
     * The callback is one-shot and non-recursive. It sees only fragments of this activity's own
     * manager and removes itself after the first fragment view is created, whether or not that
     * fragment is a HomeFragment, so the toolbar is wired at most once per registration.
     */
    private void registerToolbarCallback() {
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fragmentManager, Fragment fragment, View view, Bundle savedInstanceState) {
                super.onFragmentViewCreated(fragmentManager, fragment, view, savedInstanceState);
                if (fragment instanceof HomeFragment) {
                    View fragmentView = fragment.getView();
                    if (fragmentView != null) {
                        Toolbar toolbar = fragmentView.findViewById(R.id.toolbar);
                        navigationController.setupToolbar(toolbar);
                    }
                }
                getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this);
            }
        }, false);
    }

    private void showHomeFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.home_content, new HomeFragment(), HomeFragment.TAG)
                .commit();
    }

    private void showOpenHomeFragment() {
        // Registered before the commit so that the new fragment's view creation is caught and its
        // toolbar is wired to the navigation controller.
        registerToolbarCallback();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.home_content, new OpenHomeFragment(), HomeFragment.TAG)
                .commit();
    }

    /**
     * True only when the flag is on, the tagged fragment is not already an OpenHomeFragment, and a
     * selected address has a non-empty postcode. For example, with the flag on and a postcode set,
     * this gives true once; after the swap, the same inputs give false.
     */
    private boolean shouldShowOpenHome() {
        if (!openHomeFlag.isEnabled()) {
            return false;
        }
        if ((HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG) instanceof OpenHomeFragment) {
            return false;
        }
        RecentSearch address = savedAddressRepository.getSelectedAddress();
        return address != null && !TextUtils.isEmpty(address.getPostcode());
    }

    private void bindViews() {
        statusBarMargin = findViewById(R.id.status_bar_margin);
        splashAnimation = findViewById(R.id.splash_animation);
        // The navigation view id comes from the app module's R, not from this package's R.
        navigationView = findViewById(com.renvalio.app.R.id.navigation_view);
    }

    private void injectDependencies() {
        // The application context must implement LifecycleListenerProvider, or the cast throws
        // ClassCastException.
        setLifecycleListener(((LifecycleListenerProvider) getApplicationContext()).getLifecycleListener());
    }

    private void initComponent() {
        if (component == null) {
            component = HomeComponentImpl.builder()
                    .activity(this)
                    .dependencies(AppComponent.Companion.get())
                    .build();
        }
        component.inject(this);
    }

    /**
     * Expects a non-null address. When sourceChecker reports availability, the search gets
     * latitude, longitude, postcode and city; otherwise it gets only the postcode.
     */
    private Unit startLocationActivity(RecentSearch address) {
        Intent intent;
        if (sourceChecker.isAvailable()) {
            intent = serpLauncher.createIntent(this, new SerpLauncher.SerpArgs.LatLongArgs(address.getLatitude(), address.getLongitude(), address.getPostcode(), address.getCity(), null, null));
        } else {
            intent = serpLauncher.createIntent(this, new SerpLauncher.SerpArgs.PostcodeArgs(address.getPostcode(), null, null, null));
        }
        startActivity(intent);
        return null;
    }

    /**
     * Consent callback: the mode is ignored and only the auth UI is refreshed.
     */
    private Unit onLocationCleared(CookiesMode mode) {
        navigationController.updateAuthUi();
        return Unit.INSTANCE;
    }

    @Override
    public void openDrawer() {
        navigationController.openDrawer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        navigationController.onActivityResult(requestCode, resultCode);
        // The navigation controller sees every result first; only request 101 with RESULT_OK goes
        // on to observe saved addresses.
        if (resultCode == RESULT_OK && requestCode == 101) {
            registerLocationListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        navigationController.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Application setup, injection and the test flag feature all run before super.onCreate. The
        // injected fields are read by getLifecycleCallbacks and by the rest of this method.
        if (getApplication() instanceof InitializableApplication) {
            ((InitializableApplication) getApplication()).initialize();
        }
        initComponent();
        injectDependencies();

        testFlagFeature.logTestFlag();
        super.onCreate(savedInstanceState);

        navigationController.setDrawerEnabled(true);
        // Decided before setContentView. On a fresh start no fragment exists yet, so only the flag
        // and the address matter; on recreation, a restored OpenHomeFragment makes this false and
        // the secondary color becomes white.
        if (!shouldShowOpenHome()) {
            navigationController.setSecondaryColor(android.R.color.white);
        }
        setContentView(R.layout.activity_home_global);
        bindViews();
        // Must follow setContentView, since it takes ids of views inside the inflated layout.
        navigationController.initialize(R.id.drawer_layout, R.id.toolbar);
        setTitle(null);
        registerToolbarCallback();
        // A fresh start adds the home fragment and plays the splash reveal with the launch
        // intent's extras. On recreation the fragment manager restores fragments itself, and only
        // the drawer state saved in onSaveInstanceState is restored here.
        if (savedInstanceState == null) {
            showHomeFragment();
            splashRevealAnimation.playRevealAnimation(splashAnimation, getIntent().getExtras());
        } else {
            navigationController.restoreState(savedInstanceState);
        }

        applyStatusBarInsets(statusBarMargin, navigationView);
        RecentSearch address = savedAddressRepository.getSelectedAddress();
        // Consent handling runs unless the go-to-search feature is on and a selected address has a
        // postcode; for example, the feature on with an empty postcode still runs it.
        if (!homeGoToSerpFeature.isEnabled() || address == null || TextUtils.isEmpty(address.getPostcode())) {
            gdprDelegate.handleDataConsent(dataConsentFeature, this::onLocationCleared);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        navigationController.onHomeSelected(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigationController.setCheckedItem(com.renvalio.app.R.id.find_restaurants);
        // onResume always follows onCreate, so a freshly added HomeFragment can be replaced on the
        // first resume.
        if (shouldShowOpenHome()) {
            showOpenHomeFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        navigationController.saveState(outState);
    }

    protected void applyStatusBarInsets(View statusBar, NavigationView navigationView) {
        ViewCompat.setOnApplyWindowInsetsListener(statusBar, (v, insets) -> applyWindowInsets(statusBar, navigationView, v, insets));
    }

    // Sizes the status bar spacer and pads the navigation drawer by the top inset
    private static WindowInsetsCompat applyWindowInsets(View statusBar, NavigationView navigationView, View v, WindowInsetsCompat insets) {
        // The spacer height and the drawer's top padding both take the top inset, so a 63px inset
        // gives a 63px spacer and 63px of padding. requestLayout is needed because changing layout
        // params alone does not trigger a new layout.
        statusBar.getLayoutParams().height = insets.getSystemWindowInsetTop();
        statusBar.requestLayout();
        navigationView.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
        // Default handling still runs, but the original insets are returned rather than its
        // result.
        ViewCompat.onApplyWindowInsets(v, insets);
        return insets;
    }

    @Override
    public List<ActivityCallbacks> getLifecycleCallbacks() {
        // Appends to the list from super, so super must return a modifiable list. The three
        // injected callbacks follow its entries and must already be injected when this is called.
        List<ActivityCallbacks> list = super.getLifecycleCallbacks();
        list.addAll(Arrays.asList(permissionResultRelay, googleApiClientLifecycle));
        list.add(actionModeTracker);
        return list;
    }
}
