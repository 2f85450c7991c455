/*
 * Builds the country list with the assemble use case for Ireland and shows it through
 * CountryAdapter in a RecyclerView. The tests check the row labels, which row is checked, and
 * which clicks reach the listener. The first test measures and lays out the list so that every row
 * exists as a child view before it reads or clicks them. The second test binds one view holder
 * twice and checks that the later binding decides how a click behaves.
 */
package appsettings

import android.app.Application
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.config.Country
import app.coroutines.DefaultDispatchers
import app.country.DisplayCountry
import app.country2.CountryCanonicalResolver
import app.milalor.AssembleCountriesUseCase
import app.milalor.CountryAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.widget.RadioButton
import android.widget.TextView
import com.renvalio.dalvetro.R

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountrySwitcherListTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun listsEveryCountryByItsNameWithTheCurrentOneSelectedAndNotClickable() {
        val countries = runBlocking {
            // Invoking the use case with Country.IE marks Ireland as the current country, and
            // runBlocking waits for the list before anything uses it.
            AssembleCountriesUseCase(CountryCanonicalResolver(), Country.IE, DefaultDispatchers)()
        }
        val clicked = mutableListOf<DisplayCountry>()
        val adapter = CountryAdapter(object : CountryAdapter.CountryClickListener {
            override fun onCountrySelected(displayCountry: DisplayCountry) {
                clicked += displayCountry
            }
        })
        // The FrameLayout parent gives the list default layout params before it is measured.
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        FrameLayout(context).addView(list)
        list.adapter = adapter
        adapter.submitList(countries)
        // ListAdapter diffs off the main thread the first time only when a list was already shown
        list.measure(0, 0)
        // The checks below rely on all six rows being laid out as children, so a child index
        // equals a position in countries.
        list.layout(0, 0, 1080, 1920)

        // The assembled list follows the order of Country.values(), with exactly one entry per
        // country.
        assertEquals(Country.values().toList(), countries.map { it.countryCode })
        assertEquals(listOf(Country.IE), countries.filter { it.isSelected }.map { it.countryCode })
        val names = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.textView_country).text.toString()
        }
        assertEquals(
            listOf("Australia", "España", "Ireland", "Italia", "New Zealand", "United Kingdom"),
            names
        )

        // Rows are looked up by the country's list position, which works only because every row is
        // a child.
        val irelandRow = list.getChildAt(countries.indexOfFirst { it.countryCode == Country.IE })
        val italyRow = list.getChildAt(countries.indexOfFirst { it.countryCode == Country.IT })
        assertTrue(irelandRow.findViewById<RadioButton>(R.id.radioButton).isChecked)
        // Clicking the selected Ireland row reports nothing. Clicking Italy reports Italy once,
        // yet Italy's radio button is still unchecked after that click.
        irelandRow.performClick()
        italyRow.performClick()
        assertFalse(italyRow.findViewById<RadioButton>(R.id.radioButton).isChecked)
        assertEquals(listOf(Country.IT), clicked.map { it.countryCode })
    }

    @Test
    fun aRecycledRowShowingTheCurrentCountryReportsNoSelection() {
        val countries = runBlocking {
            AssembleCountriesUseCase(CountryCanonicalResolver(), Country.IE, DefaultDispatchers)()
        }
        val clicked = mutableListOf<DisplayCountry>()
        val callback = object : CountryAdapter.CountryClickListener {
            override fun onCountrySelected(displayCountry: DisplayCountry) {
                clicked += displayCountry
            }
        }
        // A view holder is created straight from the adapter, outside any list, so bind can be
        // called on it directly.
        val row = CountryAdapter(callback).onCreateViewHolder(FrameLayout(context), 0) as CountryAdapter.CountryViewHolder
        // Italy is bound first and the selected country second, so the click must follow the
        // second binding and report nothing.
        row.bind(countries.single { it.countryCode == Country.IT }, callback)
        row.bind(countries.single { it.isSelected }, callback)

        row.itemView.performClick()

        assertEquals(emptyList<DisplayCountry>(), clicked)
    }
}
