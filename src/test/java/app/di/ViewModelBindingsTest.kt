/*
 * Checks that MapViewModelFactory, built over the test application, creates each listed view model
 * class and returns an instance of that class. The StubServer is started first, and its address
 * goes into the mymap.localHost property, so any code that reads the property while view models
 * are built sees this server. A class the container cannot build makes create throw, which fails
 * the test.
 */
package app.di

import androidx.lifecycle.ViewModel
import org.robolectric.RuntimeEnvironment
import com.lorlatec.x.vm.presentation.AddVisitViewModel
import com.lorlatec.x.vm.presentation.EditVisitViewModel
import com.lorlatec.x.vm.presentation.FCMViewModel
import com.lorlatec.x.vm.presentation.FriendsListViewModel
import com.lorlatec.x.vm.presentation.InAppPurchaseViewModel
import com.lorlatec.x.vm.presentation.LoginViewModel
import com.lorlatec.x.vm.presentation.MainActivityViewModel
import com.lorlatec.x.vm.presentation.MapStyleViewModel
import com.lorlatec.x.vm.presentation.MapWebViewModel
import com.lorlatec.x.vm.presentation.MergeAccountViewModel
import com.lorlatec.x.vm.presentation.NotificationsListViewModel
import com.lorlatec.x.vm.presentation.OverlapViewModel
import com.lorlatec.x.vm.presentation.QuickAddVisitsViewModel
import com.lorlatec.x.vm.presentation.SettingsViewModel
import com.lorlatec.x.vm.presentation.StatisticsViewModel
import com.lorlatec.x.vm.presentation.TopTravelersViewModel
import com.lorlatec.x.vm.presentation.country.CommentsListViewModel
import com.lorlatec.x.vm.presentation.country.CountriesListViewModel
import com.lorlatec.x.vm.presentation.country.CountryDetailsViewModel
import com.lorlatec.x.vm.presentation.country.CountryTravelersViewModel
import com.lorlatec.x.vm.presentation.country.VisitsListViewModel
import com.obvitro.mymap.application.LorlaTecApplication
import core.mobile.app.viewmodel.MapViewModelFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer

/** The app's container builds every view model that the screens ask for, over the real database and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ViewModelBindingsTest {

    @Test
    fun everyViewModelResolvesThroughTheAppContainer() {
        // start returns the port the server listens on.
        val port = StubServer().start()
        // Set before the factory exists, so anything that reads this property while view models
        // are created gets the server's address.
        System.setProperty("mymap.localHost", "127.0.0.1:$port")
        // No @Config replaces the application here, so Robolectric runs the manifest's application
        // and the cast to LorlaTecApplication holds.
        val factory = MapViewModelFactory(RuntimeEnvironment.getApplication() as LorlaTecApplication)
        // Each class goes through create, and the assertion message is the class's simple name, so
        // a failure names the view model that broke.
        listOf(
            LoginViewModel::class.java, CountriesListViewModel::class.java, AddVisitViewModel::class.java,
            EditVisitViewModel::class.java, FriendsListViewModel::class.java, VisitsListViewModel::class.java,
            MapWebViewModel::class.java, TopTravelersViewModel::class.java, SettingsViewModel::class.java,
            CountryDetailsViewModel::class.java, CommentsListViewModel::class.java, CountryTravelersViewModel::class.java,
            MainActivityViewModel::class.java, NotificationsListViewModel::class.java, StatisticsViewModel::class.java,
            MergeAccountViewModel::class.java, MapStyleViewModel::class.java, OverlapViewModel::class.java,
            QuickAddVisitsViewModel::class.java, FCMViewModel::class.java, InAppPurchaseViewModel::class.java,
        ).forEach { modelClass: Class<out ViewModel> ->
            assertTrue(modelClass.simpleName, modelClass.isInstance(factory.create(modelClass)))
        }
    }
}
