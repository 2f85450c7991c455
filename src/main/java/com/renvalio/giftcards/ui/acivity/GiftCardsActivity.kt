package com.renvalio.giftcards.ui.acivity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.di5.AppComponent
import app.giftcards.FunctionEnabledCallback
import app.giftcards.GiftCardsActivityViewModel
import app.giftcards.injection.GiftCardsComponent
import app.giftcards.injection.GiftCardsComponent2
import app.viewmodel.ViewModelFactoryMap
import com.renvalio.app.giftcards.R
import giftcards.GiftCardsEvent
import javax.inject.Inject

/**
 * The gift cards screen (dispatcher://gift-cards, from the drawer): the code entry, then the success
 * page, on the nav_graph_giftcards graph. Its fragments inject themselves through [component].
 */
class GiftCardsActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactoryMap: ViewModelFactoryMap

    val component: GiftCardsComponent2 by lazy {
        GiftCardsComponent.builder().appComponent(AppComponent.get()).activity(this).build()
    }

    private val viewModel: GiftCardsActivityViewModel by viewModels { viewModelFactoryMap }

    private lateinit var navController: NavController

    /** Up on the code entry leaves the screen. */
    private val upFallback = FunctionEnabledCallback { finish(); true }

    override fun onCreate(savedInstanceState: Bundle?) {
        component.inject(this)
        super.onCreate(savedInstanceState)
        // Made before the fragments ask for it (the success page takes it without a factory).
        viewModel.events.observe(this) { event ->
            when (event.getContentIfNotHandled()) {
                is GiftCardsEvent.ShowSuccess ->
                    navController.navigate(R.id.action_giftCardsRedemptionFragment_to_giftCardsSuccessFragment)
                is GiftCardsEvent.ShowRedemption -> navController.popBackStack(R.id.giftCardsRedemptionFragment, false)
                else -> Unit
            }
        }
        setContentView(R.layout.activity_gift_cards)
        setSupportActionBar(findViewById(com.renvalio.widget.R.id.toolbar))
        navController = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean = navController.navigateUp() || upFallback.onNavigateUp()
}
