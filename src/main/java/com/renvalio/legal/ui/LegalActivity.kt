/*
 * Shows the legal list and decides what a tapped item does. onCreate injects the provider and
 * tracker through the legal component, builds a LegalItemPresenter from the provider's items and
 * gives it to the list adapter with open as the tap handler. The screen view is logged each time
 * onCreate runs, including after recreation. open either logs the acknowledgements view or starts
 * LegalItemActivity with the item under the extra_legal_item key.
 */
package com.renvalio.legal.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.di5.AppComponent
import app.legal.DaggerLegalComponent
import app.legal.LegalItemProvider
import app.legal.ui.LegalAdapter
import com.renvalio.legal.R
import com.renvalio.legal.model.LegalItem
import legal.LegalItemPresenter
import legal.ui.ActivityLegalBinding
import tracking.LegalScreenTracker

/** The legal list (dispatcher://legal); an item opens its page in [LegalItemActivity]. */
class LegalActivity : AppCompatActivity() {
    lateinit var legalItemProvider: LegalItemProvider
    internal lateinit var legalScreenTracker: LegalScreenTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first: legalItemProvider and legalScreenTracker are lateinit and
        // throw if they are read before it.
        DaggerLegalComponent.builder().dependencies(AppComponent.get()).activity(this).build().inject(this)
        val binding = ActivityLegalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(findViewById(R.id.toolbar))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = LegalAdapter(LegalItemPresenter(legalItemProvider.createLegalItems(this), legalScreenTracker), ::open)
        legalScreenTracker.logLegalScreen()
    }

    // Acknowledgements has no page (LegalItemProvider.selectStrategy), so it is only logged.
    private fun open(item: LegalItem) {
        if (item is LegalItem.AcknowledgementsItem) legalScreenTracker.logAcknowledgementsScreen()
        else startActivity(Intent(this, LegalItemActivity::class.java).putExtra("extra_legal_item", item))
    }
}
