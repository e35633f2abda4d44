/*
 * Runs the weather feature end to end under Robolectric against a StubServer started once for the
 * whole class. Before each test, the auth state, the stored auth bean and the temperature unit are
 * reset. Tests plant a shadowed last-known network location and fetch the expected values through
 * DataManager themselves. They then poll the UI or the view model with waitUntil, which keeps
 * running the main looper because the app posts its results back to it. The cache test calls
 * WeatherDetailViewModel.loadDetail directly.
 */
package com.fast.tools.browser.weather

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.browser.misc.tabs.TabManagerFacade
import app.core.AppContextHolder
import app.core.util.PrefsHelper
import app.settings.WeatherToolbarHelper
import app.weather.TemperatureUnit
import app.weather.WeatherDetail
import app.weather.request.WeatherReq
import com.google.gson.Gson
import com.fast.tools.browser.BrowserApp
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.ui.MainActivity
import com.fast.tools.browser.ui.browser.BrowserTabFragment
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.weather.widget.DayWeatherView
import com.fast.tools.browser.weather.widget.HourWeatherView
import com.project.converage.weather.R
import com.fast.safe.hyper.browser.R as AppR
import device.info.DuidProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import java.nio.file.Paths
import kotlin.math.roundToInt

/** The home card's weather, the unit switch and the detail screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WeatherTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // A browser.api.url that is already set wins, so the same tests can run against
            // another server.
            if (System.getProperty("browser.api.url") == null) {
                System.setProperty("browser.api.url", StubServer.start(0, Paths.get("stubs/server/data")).baseUrl())
            }
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        AppContextHolder.init(app)
        DuidProvider.duid = "a1b2c3d4e5f6wthr"
        PrefsHelper.getInstance().remove("auth_bean_key")
        AuthHelper.needReauth = false
        // Every test starts from unit 0, which the home card test expects to show as ℉.
        TemperatureUnit.applyUnit(0)
    }

    /** The device stands in London, where the stand-in server has weather. */
    private fun locate() {
        // Both location permissions are granted so the lookup is not refused before it reads the
        // planted fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 51.51; longitude = -0.12; time = System.currentTimeMillis()
        })
    }

    private fun waitUntil(done: () -> Boolean) {
        // Polls for up to 10 s and fails with "timed out" once the deadline passes. Each round
        // idles the main looper so posted callbacks run, then sleeps 20 ms so background work can
        // progress.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Uses the same coordinates the device reports, so the test knows what the UI should show. The
     * !! operators fail the test if the server sends no body or no data.
     */
    private fun served(): WeatherDetail = runBlocking { DataManager.getWeatherDetail(WeatherReq(51.51, -0.12))!!.data!! }

    @Test
    @Config(application = BrowserApp::class)
    fun homeCardShowsTheServersTemperatureAndConvertsItWhenTheUnitSwitches() {
        locate()
        // The served temperature is taken as Fahrenheit, which matches the ℉ the card shows under
        // unit 0.
        val fahrenheit = served().current!!.main!!.temp
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The first tab appears asynchronously, so the test waits until it is a BrowserTabFragment
        // before reading its view.
        waitUntil { TabManagerFacade.getLastTab()?.tab is BrowserTabFragment }
        val card = (TabManagerFacade.getLastTab()!!.tab as BrowserTabFragment).requireView()
        fun shown() = card.findViewById<TextView>(AppR.id.tv_weather_degree).text.toString() +
            card.findViewById<TextView>(AppR.id.tv_weather_unit).text
        // roundToInt rounds to the nearest whole number, so a served 68.4 is expected as 68℉.
        waitUntil { shown() == "${fahrenheit.roundToInt()}℉" }
        assertEquals("London", card.findViewById<TextView>(AppR.id.tv_weather_city).text.toString())

        // The detail screen's °C row: the card follows.
        WeatherToolbarHelper.TemperatureUnitListener(main.get()) {}.onItemClick(1)
        // Worked example: (68.4 − 32) × 5 / 9 is about 20.2, which rounds to 20℃.
        waitUntil { shown() == "${((fahrenheit - 32) * 5 / 9.0).roundToInt()}℃" }

        // A tap on the card opens the detail screen.
        card.findViewById<View>(AppR.id.cl_weather).performClick()
        // Drains every started activity, since the click may start others first, and looks for the
        // detail screen among them.
        assertTrue(generateSequence { shadowOf(main.get()).nextStartedActivity }
            .any { it.component?.className == WeatherDetailActivity::class.java.name })
        // Closing the tabs and destroying the activity keeps tab state from carrying over into
        // later tests.
        TabManagerFacade.getNewManager().closeAllTabs()
        main.pause().stop().destroy()
    }

    @Test
    fun detailIsServedFromTheCacheForAnHourThenFetchedAgain() = runBlocking {
        // Removing the cached detail forces the first load to go to the server.
        PrefsHelper.getInstance().remove("KEY_WEATHER_DETAIL")
        val first = WeatherDetailViewModel.loadDetail(51.51, -0.12)!!
        // A second load within the hour returns the cached copy, so its timestamp is unchanged.
        assertEquals(first.timestamp, WeatherDetailViewModel.loadDetail(51.51, -0.12)!!.timestamp)

        // Backdates the cached copy by two hours, past the one-hour limit, so the next load
        // refetches and stamps a later time.
        val stale = System.currentTimeMillis() - 2 * 3600_000L
        PrefsHelper.getInstance().putString("KEY_WEATHER_DETAIL", Gson().toJson(first.apply { timestamp = stale }))
        assertTrue(WeatherDetailViewModel.loadDetail(51.51, -0.12)!!.timestamp > stale)
    }

    @Test
    fun withoutALocationTheCardSaysSo() {
        // No location is planted in this test. refresh should therefore end with the NO_DEGREE
        // placeholder, and the city name should become the weather_no_location string.
        val vm = WeatherDetailViewModel()
        vm.refresh()
        waitUntil { vm.weather.value != null }
        assertEquals(WeatherDetailViewModel.NO_DEGREE, vm.weather.value!!.degree)
        assertEquals(app.getString(R.string.weather_no_location), LocationHelper.cityName())
    }

    @Test
    fun detailScreenShowsTheWindDegreesWithOneDegreeSign() {
        locate()
        val activity = Robolectric.buildActivity(WeatherDetailActivity::class.java).setup().get()
        waitUntil { activity.viewModel.detail.value != null }
        // toInt truncates, so for example 247.6 becomes 247. The text before the first space must
        // be that number followed by exactly one degree sign.
        val degrees = activity.viewModel.detail.value!!.current!!.wind!!.degrees!!.toInt()
        val wind = activity.findViewById<TextView>(R.id.tv_weather_wind).text.toString()
        assertEquals("$degrees°", wind.substringBefore(' '))
    }

    @Test
    fun detailScreenShows24HoursAnd7Days() {
        locate()
        val activity = Robolectric.buildActivity(WeatherDetailActivity::class.java).setup().get()
        waitUntil { activity.viewModel.detail.value != null }
        // Reads the widget's private list field by reflection because the views expose no count.
        // The field names must match the fields in HourWeatherView and DayWeatherView.
        fun count(view: Any, field: String) = (view.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(view) as List<*>).size
        assertEquals(24, count(activity.findViewById<HourWeatherView>(R.id.hour_weather_view), "items"))
        assertEquals(7, count(activity.findViewById<DayWeatherView>(R.id.day_weather_view), "dayItems"))
    }
}
