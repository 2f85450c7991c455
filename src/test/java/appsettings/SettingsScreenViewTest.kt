/*
 * Checks the settings screen view on a binding inflated outside any activity. Submitted settings
 * items are rendered as rows of the RecyclerView, and only clicks on icon items reach the
 * callback. The version label follows the version state it is given. Rows are produced by idling
 * the main looper after submitList and then measuring and laying out the root at a fixed
 * 1080×1920, because the RecyclerView creates its child views only during layout.
 */
package appsettings

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.settings.AppVersionDialog
import app.settings.SettingsItem
import com.renvalio.settings.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import settings.databinding.SettingsScreenBinding
import settings.screen.SettingsScreenView

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsScreenViewTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun showsCategoriesAndItemsAndReportsClicksOnItemsOnly() {
        val binding = SettingsScreenBinding.inflate(LayoutInflater.from(context), null, false)
        // Collects every item the callback reports, so the test can check which rows report clicks
        // and which don't.
        val clicked = mutableListOf<SettingsItem.IconSettingsItem>()
        val view = SettingsScreenView(binding, object : SettingsScreenView.SettingsItemCallback {
            override fun onItemClick(item: SettingsItem.IconSettingsItem) {
                clicked += item
            }
        })

        view.submitList(listOf(SettingsItem.General(), SettingsItem.Legal(), SettingsItem.CookiesConsent()))
        // Runs any work submitList posted to the main thread before layout reads the rows.
        ShadowLooper.idleMainLooper()
        binding.root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        binding.root.layout(0, 0, 1080, 1920)

        // The laid-out child views, in display order.
        val rows = (0 until binding.recyclerView.childCount).map { binding.recyclerView.getChildAt(it) }
        // A row is either a category row with textViewCategory or an item row with textViewItem;
        // the elvis operator takes whichever one the row has.
        val texts = rows.map {
            (it.findViewById<TextView>(R.id.textViewCategory) ?: it.findViewById(R.id.textViewItem)).text.toString()
        }
        assertEquals(listOf("General", "Legal", "Cookies"), texts)

        // Clicking the General row reports nothing, while the cookies row reports an item equal to
        // a new CookiesConsent, so items compare by value.
        rows[0].performClick()
        rows[2].performClick()
        assertEquals(listOf<SettingsItem>(SettingsItem.CookiesConsent()), clicked)
    }

    @Test
    fun versionLabelShowsOnlyForAKnownVersion() {
        val binding = SettingsScreenBinding.inflate(LayoutInflater.from(context), null, false)
        val view = SettingsScreenView(binding, object : SettingsScreenView.SettingsItemCallback {
            override fun onItemClick(item: SettingsItem.IconSettingsItem) = Unit
        })

        // A ShowVersion state makes the label visible with its text.
        view.showVersionCode(AppVersionDialog.ShowVersion("Version 1.2"))
        assertEquals(View.VISIBLE, binding.versionCode.visibility)
        assertEquals("Version 1.2", binding.versionCode.text.toString())

        // Dismissed hides the label with GONE, so it takes no space.
        view.showVersionCode(AppVersionDialog.Dismissed)
        assertEquals(View.GONE, binding.versionCode.visibility)
    }
}
