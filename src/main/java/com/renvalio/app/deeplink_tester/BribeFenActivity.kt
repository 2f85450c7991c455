/*
 * Lists deep links from a registry, filtered by region and link type, and opens a chosen one with
 * a view intent, showing a dialog when that fails. onCreate sets the layout and injects the
 * fields, then setupToolbar calls initList, which attaches the adapter and loads a first
 * selection. Each later selection change rebuilds the sorted list and hands it to the adapter.
 */
package com.renvalio.app.deeplink_tester

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.test_uitools.deeplink_tester.R
import com.renvalio.widget.BundleEventListener
import com.renvalio.widget.RenvaLioDialog
import app.config.Country
import deeplink.DeepLinkRegistry
import bribefen.DeepLinkAdapter
import bribefen.DeepLinkSelectionListener
import deeplinktesterdi.DaggerBribeFenActivityComponent
import app.di5.AppComponent
import branding.VariantImagePicker
import javax.inject.Inject
import app.routes.DeepLink
import app.routes.DeepLinkContext
import app.routes.DeepLinkType
import app.routes.Region

class BribeFenActivity : AppCompatActivity(), BundleEventListener, DeepLinkSelectionListener {

    @Inject lateinit var countryCode: Country

    @Inject lateinit var variantImagePicker: VariantImagePicker

    /**
     * Injected, but initList replaces it with a new instance built from this activity and
     * variantImagePicker.
     */
    @Inject internal lateinit var deepListAdapter: DeepLinkAdapter

    /** Source of the deep links shown in the list. */
    private var deepLinkRepository = DeepLinkRegistry()

    /**
     * Shows a dialog telling that the deep link could not be opened for [region].
     */
    fun showLinkNotFoundDialog(region: Region, deepLink: String) =
            RenvaLioDialog.createArguments(
                    getString(R.string.dialog_title_link_not_found),
                    String.format(getString(R.string.dialog_desc_link_not_found),
                            region.name),
                    getString(R.string.dialog_cancel_button)).run {
                RenvaLioDialog.newInstance(this).show(supportFragmentManager, "INFO_DIALOG")
            }


    /* launch deeplink intent */
    override fun onLookupRequested(region: Region, deepLink: String) {
        // Any Throwable here, such as ActivityNotFoundException when no installed app handles the
        // URI, leads to the not-found dialog.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
        } catch (t: Throwable) {
            // throwable thrown if deeplink can't be found
            showLinkNotFoundDialog(region, deepLink)
        }
    }


    /**
     * Reads the injected variantImagePicker and countryCode, so it must run after injection; it
     * ends by loading the links for the country's region and the restaurant type.
     */
    fun initList() {

        deepListAdapter = DeepLinkAdapter(this, variantImagePicker)

        findViewById<RecyclerView>(R.id.deepLinkList).run {
            layoutManager = LinearLayoutManager(this@BribeFenActivity, RecyclerView.VERTICAL, false)
            adapter = deepListAdapter
        }

        // would be nice to store last used region
        onSelectionChanged(Region.valueOfIgnoreCase(countryCode.name), DeepLinkType.RESTAURANT)
    }

    fun setupToolbar() {
        setTitle(R.string.deeplink_page_title)
        initList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deeplink_tester)

        // Must come before setupToolbar; if injection ran later, it would swap out the adapter
        // already attached to the list.
        DaggerBribeFenActivityComponent.builder()
                .appComponent(AppComponent.getComponent())
                .activity(this)
                .build().inject(this)

        setupToolbar()

    }

    // retrieve deepLinks from registry corresponding to selected [region] and [type].
    override fun onSelectionChanged(region: Region, type: DeepLinkType) {

        // For example, with region ALL and type RESTAURANT, the region filter keeps everything
        // linksFor returned and only restaurant links remain; two links with equal descriptions
        // are then ordered by schema joined with host.
        deepLinkRepository.linksFor(region)
                .filter { if(region != Region.ALL) it.region == region else true}
                .filter { if(type != DeepLinkType.ALL) it.type == type else true }
                // sorted by description, then by schema and host
                .sortedWith(compareBy<DeepLink>({ it.description }, { "${it.schema}${it.host}" }))
                .run {
                    deepListAdapter.setDeepLinkContext(DeepLinkContext(this, region, type))
                }
    }

    /**
     * Only scrolls back to the first item; the adapter's contents stay as they are.
     */
    override fun onSelectionCleared() {
        findViewById<RecyclerView>(R.id.deepLinkList).scrollToPosition(0)
    }

}
