/*
 * Shows one country's details as four tab pages under a toolbar, with further fragments pushed on
 * top through a FragmentNavigator. onCreate reads the country id, builds the pager and tabs, and
 * starts watching whether the country is the user's own. That ownership answer, the back stack
 * depth and the add-visit flag together decide which menu actions appear. Menu actions pass work
 * to the view model and send results to a snackbar or to MapFragmentOpener. Subscriptions are
 * collected in watchCloseable and closed on stop, while the ownership flow is tied to
 * lifecycleScope.
 */
package com.obvitro.mymap.ui.country

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.services.addTo
import app.analytics.Analytics
import core.mobile.app.viewmodel.MapViewModelFactory
import app.navigation.FragmentNavigator
import app.navigation.Navigator
import app.base.BaseActivity
import app.base.BaseFragment
import com.obvitro.mymap.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorlatec.geo.domain.model.Failure
import com.lorlatec.x.vm.presentation.country.CountryDetailsViewModel

class CountryDetailsActivity : BaseActivity(), BaseFragment.FragmentListener {

    private val viewModel: CountryDetailsViewModel by viewModels {
        MapViewModelFactory(application)
    }
    /**
     * Read on first use; -1 marks a missing extra, which onCreate treats as a reason to finish.
     */
    private val countryId: Long by lazy { intent.getLongExtra("countryId", -1) }
    private lateinit var toolbar: Toolbar
    private var ownCountry: Boolean = false
    /**
     * Starts true; only the companion setter changes it, and it is read when the menu is prepared.
     */
    private var addVisitEnabled: Boolean = true
    private val tabLayout: TabLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<TabLayout>(R.id.tabs) }
    /**
     * Created in onCreate; navigator reads it, so any access before onCreate throws.
     */
    lateinit var fragmentNavigator: Navigator

    override val navigator: Navigator
        get() = fragmentNavigator

    /**
     * Gives a short name to the inherited watchCloseable list that onStop drains.
     */
    private fun CountryDetailsActivity.getWatchCloseable() = watchCloseable

    /**
     * These accessors let code outside the class read the private tab layout and toolbar and read
     * or set the add-visit flag; toolbarOf throws if called before onCreate assigns the toolbar.
     */
    companion object {
        @JvmStatic
        fun tabLayoutOf(activity: CountryDetailsActivity): TabLayout = activity.tabLayout

        @JvmStatic
        fun toolbarOf(activity: CountryDetailsActivity): Toolbar = activity.toolbar

        @JvmStatic
        fun isAddVisitEnabled(activity: CountryDetailsActivity) = activity.addVisitEnabled

        @JvmStatic
        fun setAddVisitEnabled(activity: CountryDetailsActivity, enabled: Boolean) {
            activity.addVisitEnabled = enabled
        }
    }

    override fun showTitle(title: Int) {
        toolbar.setTitle(title)
    }

    override fun showMessage(title: String) {
        toolbar.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (countryId == -1L) {
            finish()
        }

        fragmentNavigator = FragmentNavigator(this, supportFragmentManager)
        // Registered before any fragment is pushed, so every back stack change is seen.
        supportFragmentManager.addOnBackStackChangedListener(BackStackVisibilityListener(this))

        setContentView(R.layout.activity_country_details)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        val adapter = CountryPagerAdapter(supportFragmentManager, lifecycle)
        adapter.addFragment(
            CountryVisitsFragment().apply {
                arguments = Bundle().apply { putLong("countryId", countryId) }
            },
            getString(R.string.visits)
        )
        adapter.addFragment(VisitCommentsFragment().apply {
            countryId?.let {
                arguments = Bundle().apply { putLong("countryId", it) }
            }
        }, getString(R.string.comments))
        // The friends and travelers pages use the same fragment and differ only in the boolean
        // passed to newInstance.
        adapter.addFragment(
            CountryTravelersFragment.newInstance(countryId, true),
            getString(R.string.friends)
        )
        adapter.addFragment(
            CountryTravelersFragment.newInstance(countryId, false),
            getString(R.string.travelers)
        )

        val viewPager = findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = adapter
        // Swiping is off, so pages change only when a tab is chosen.
        viewPager.isUserInputEnabled = false
        // Every page stays laid out, so a list that loads while its tab is off screen shows when
        // the tab is picked.
        viewPager.offscreenPageLimit = adapter.itemCount
        TabLayoutMediator(
            tabLayout,
            viewPager,
            TabTitleConfigurator(adapter)
        ).attach()
        tabLayout.addOnTabSelectedListener(CountryTabSelectedListener(this))

        // ownCountry decides which actions the menu shows, so the menu is rebuilt once the answer
        // arrives. Watched until the screen is destroyed.
        viewModel.isOwnCountry(countryId).onEach {
            ownCountry = it
            invalidateOptionsMenu()
        }.launchIn(lifecycleScope)

        // Unlike the ownership flow, this subscription sits in watchCloseable and is closed at the
        // first onStop.
        viewModel.getUserData(countryId).subscribe(CountryTitleBinder(this)).addTo(getWatchCloseable())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add_visit -> {
                Analytics.trackAddTripQuick(1)
                viewModel.addEmptyTrip(countryId).subscribe {
                    // Only Failure is reported; any other result leaves the screen as it is.
                    if (it is Failure) {
                        showSnackBar(getString(R.string.something_went_wrong_please_try_again))
                    }
                }.addTo(getWatchCloseable())
            }
            R.id.action_show_map -> {
                Analytics.trackShowMap()
                viewModel.getCountryOwnerId(countryId).subscribe(MapFragmentOpener(this)).addTo(
                    getWatchCloseable()
                )
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main_activity, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Root means no fragment is pushed over the tabs. For example, on the user's own country
        // with add-visit enabled and one fragment pushed, both actions are hidden; back at root,
        // only add-visit shows.
        val isRoot = supportFragmentManager.backStackEntryCount == 0
        menu?.findItem(R.id.action_add_visit)?.isVisible = isRoot && ownCountry && addVisitEnabled
        menu?.findItem(R.id.action_show_map)?.isVisible = isRoot && !ownCountry
        return true
    }

    override fun onStop() {
        super.onStop()
        // Each closeable is closed once, and the list is emptied so it does not carry closed
        // entries into the next start.
        getWatchCloseable().forEach { it.close() }
        getWatchCloseable().clear()
    }

    override fun onSupportNavigateUp(): Boolean {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            // The menu is rebuilt so root-only actions can come back after the pop; with nothing
            // pushed, up closes the activity.
            invalidateOptionsMenu()
        } else {
            finish()
        }
        return true
    }

}
