/*
 * Creates a LoginViewModel from the app's factory, subscribes to its session, and checks that one
 * restoreSession result arrives on the main thread. It then closes the subscription and checks
 * that a second restore delivers nothing more.
 */
package app.services

import android.os.Looper
import app.auth.store.AuthState
import com.lorlatec.x.vm.presentation.LoginViewModel
import com.obvitro.mymap.application.LorlaTecApplication
import core.mobile.app.viewmodel.MapViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A value a view model publishes reaches a main-thread observer, and nothing more after close. */
@RunWith(RobolectricTestRunner::class)
class ResourceTest {

    /**
     * Drains the main looper in steps for up to 10 seconds, since the value comes from background
     * work and is delivered through the looper.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun publishedValueReachesObserverUntilClosed() {
        val app = RuntimeEnvironment.getApplication() as LorlaTecApplication
        val viewModel = MapViewModelFactory(app).create(LoginViewModel::class.java)
        val seen = mutableListOf<Pair<AuthState?, Boolean>>()
        val subscription = viewModel.session.observe { seen += it to (Looper.myLooper() == Looper.getMainLooper()) }

        viewModel.restoreSession()
        idleUntil { seen.isNotEmpty() }
        // A new app has no saved session, so exactly one value, Unauthenticated, arrives, and it
        // arrives on the main looper.
        assertEquals(listOf<Pair<AuthState?, Boolean>>(AuthState.Unauthenticated to true), seen)

        subscription.close()
        viewModel.restoreSession()
        // The pause gives the second restore time to finish before the looper is drained, so a
        // late delivery would show up as a second entry.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, seen.size)
    }
}
