package designsystem

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout.di4.SerpLauncher.SerpArgs
import app.checkout.di4.SerpLauncherImpl
import backend.BackendServer
import com.cloudinary.android.MediaManager
import com.renvalio.serp.R
import com.renvalio.serp.screen.ui.SearchResultsActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// Image loading as the search results use it: each card asks the app's loader for its restaurant's image at
// the Cloudinary CDN; the CDN is not reachable here, so the card falls back to its cuisine placeholder art.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class ImageLoadingRoutedTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() = LocalApplication.endProcess()

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aCardWhoseImageTheCdnDoesNotServeShowsThePlaceholderPickedByTheRestaurantsId() {
        val intent = SerpLauncherImpl().createIntent(app, SerpArgs.PostcodeArgs("EC1V 9AA")).setPackage(app.packageName)
        val activity = Robolectric.buildActivity(SearchResultsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_serp)
        // Sushi Kaizen is restaurant 10004: the third of the three placeholders (10004 % 3 = 2)
        val placeholder = com.renvalio.app.design.R.drawable.cuisine_filter_placeholder_green
        var image: ImageView? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            image = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Sushi Kaizen" in texts(it) }
                ?.findViewById(R.id.cuisineImage)
            if (image?.drawable?.let { shadowOf(it).createdFromResId } == placeholder) break
            Thread.sleep(100)
        }

        assertEquals(placeholder, shadowOf(image!!.drawable).createdFromResId)
        // the loader's URLs are built for the LOCAL environment's cloud
        assertEquals("local", MediaManager.get().cloudinary.config.cloudName)
    }
}
