/*
 * Screen listing paged reviews for one restaurant beneath a summary of its rating count and
 * average. The restaurant data arrives as intent extras, and the view model is built from an
 * injected factory. It supplies paged reviews and network state to a ReviewsAdapter. Leaving goes
 * through exitScreen, which restarts the app when the screen was opened from a deep link.
 */
package com.renvalio.reviews.ui

import app.analytics4.EventConsumer
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.reviews.R
import com.privomex.ui.view.QuarterRatingBar
import r20.NavigationHelper
import r20.ReviewBinder
import app.crashlog.CrashReporter
import app.reviews.di.ReviewsComponent
import app.reviews.di.ReviewsComponentProvider
import app.clock.AnalyticsEvent
import javax.inject.Inject
import spans.TypefaceSpan
import com.renvalio.utilities.ui.ExpandItemAnimator
import restaurant.reviews.viewmodel.RestaurantReviewsViewModel
import restaurant.reviews.viewmodel.RestaurantReviewsViewModelFactory

class ReviewsActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: RestaurantReviewsViewModelFactory

    @Inject
    lateinit var eventLogger: EventConsumer

    @Inject
    lateinit var crashLogger: CrashReporter

    /**
     * Cached so injectDependencies looks the component up only once per instance.
     */
    private var reviewsComponent: ReviewsComponent? = null

    private lateinit var recyclerView: RecyclerView
    private lateinit var toolbar: Toolbar
    private lateinit var restaurantName: String
    private lateinit var restaurantId: String
    private lateinit var ratingBar: QuarterRatingBar
    private lateinit var basedOnTextView: android.widget.TextView
    private lateinit var averageTextView: android.widget.TextView
    private var numberOfRatings: Long = 0
    private var averageRating: Double = 0.toDouble()
    /**
     * Created lazily on first access, which must come after injectDependencies has set
     * viewModelFactory.
     */
    private val viewModel: RestaurantReviewsViewModel by viewModels { viewModelFactory }
    private var fromDeepLink: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reviews)
        // Injection must come before trackScreen and any viewModel access, since both read
        // lateinit injected fields.
        injectDependencies()
        trackScreen()
        // bindViews needs the content view set above and must precede setupToolbar and
        // bindRatingSummary, which use the views it finds.
        bindViews()
        setupToolbar()
        // Extras are read before bindRatingSummary and setupAdapter, which use the name, count and
        // average.
        readIntentExtras()
        bindRatingSummary()
        setupRecyclerView()
        setupAdapter(restaurantName)
        // Runs last, once the adapter and its observers exist.
        viewModel.setRestaurantIdIfChanged(restaurantId)
    }

    /**
     * Back and the toolbar up button both go through exitScreen.
     */
    override fun onBackPressed() {
        exitScreen()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            exitScreen()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        crashLogger.logDebug("onResume", "Global ReviewsActivity")
    }

    private fun injectDependencies() {
        if (reviewsComponent == null) {
            reviewsComponent = ReviewsComponentProvider.get(application)
        }
        reviewsComponent?.injectReviewsActivity(this)
    }

    private fun trackScreen() {

        eventLogger.handle(
            AnalyticsEvent
                .create("Screen")
                .param("screen", "/menu/reviews")
                .build()
        )
    }

    private fun exitScreen() {
        // When opened from a deep link, the app is restarted instead of only finishing this
        // activity.
        if (fromDeepLink) {
            NavigationHelper(this).restartApp()
        } else {
            finish()
        }
    }

    private fun readIntentExtras() {
        // Missing extras fall back to empty strings, a zero count, a zero average and a false
        // deep-link flag.
        restaurantName = intent.getStringExtra("restaurantName").orEmpty()
        restaurantId = intent.getStringExtra("restaurantId").orEmpty()
        numberOfRatings = intent.getLongExtra("numberOfRatings", 0)
        averageRating = intent.getDoubleExtra("ratingAverage", 0.toDouble())
        fromDeepLink = intent.getBooleanExtra("Dispatcher.DeepLink", false)
    }

    private fun setupAdapter(restaurantName: String) {
        // The adapter's retry callback asks the view model to request the data again.
        val adapter = ReviewsAdapter(ReviewBinder(restaurantName), resources) { viewModel.retry() }
        recyclerView.adapter = adapter
        viewModel.pagedReviews.observe(this, { reviews -> adapter.submitList(reviews) })
        // Null network states are ignored rather than passed to the adapter.
        viewModel.networkState.observe(this, { state -> state?.let { adapter.setNetworkState(it) } })
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.itemAnimator = ExpandItemAnimator()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(com.renvalio.app.design.R.drawable.iconography_navigation_up_active)
        }
    }

    private fun bindRatingSummary() {
        // The plural form is chosen from the count converted to Int, while the Long value itself
        // is formatted into the text.
        supportActionBar?.title = resources.getQuantityString(R.plurals.title_reviews, numberOfRatings.toInt(),
            numberOfRatings)
        averageTextView.text = buildAverageText()
        basedOnTextView.text = resources.getQuantityString(
            R.plurals.label_based_on_reviews, numberOfRatings.toInt(), numberOfRatings)
        ratingBar.rating = averageRating.toFloat()
    }

    private fun bindViews() {
        recyclerView = findViewById(R.id.recyclerView)
        toolbar = findViewById(R.id.toolbar)
        ratingBar = findViewById(R.id.ratingBar)
        basedOnTextView = findViewById(R.id.basedOnTextView)
        averageTextView = findViewById(R.id.averageTextView)
    }

    private fun buildAverageText(): SpannableStringBuilder {
        val averageText = resources.getString(R.string.rating_average, averageRating)
        val spannableString = SpannableStringBuilder()
        val typefaceSpan = TypefaceSpan(ResourcesCompat.getFont(this, com.renvalio.app.design.R.font.just_eat_basis_regular))
        spannableString.append(averageText)
        // The formatted text must contain "/6", and the span covers just those two characters: for
        // a text like "4.5/6", indexOf gives 3 and the span runs from 3 to 5. If "/6" were absent,
        // indexOf would give -1 and setSpan would reject the range.
        spannableString.setSpan(typefaceSpan, averageText.indexOf("/6"), averageText.indexOf("/6") + 2, Spanned
            .SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }
}
