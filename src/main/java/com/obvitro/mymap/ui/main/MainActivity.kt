/*
 * Hosts the app's toolbar, drawer toggle, navigation drawer, bottom navigation and the fragment
 * navigator used by its fragments. Back stack changes switch between two modes. At the root, the
 * add menu item, drawer and bottom bar are available and the title shows the user's name. Deeper
 * in the stack, they are hidden or locked. onStart binds user-profile and account-type observers
 * into watchCloseable, and onStop closes and clears them. onCreate also selects the screen named
 * by the launching intent and runs the startup check. It opens the quick-add screen when the
 * launch counter is 1 or less.
 */
package com.obvitro.mymap.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import app.core.shared.prefs.AppLaunchCounter
import app.navigation.FragmentNavigator
import app.navigation.Navigator
import app.core.common.startup.StartupChecker
import app.base.BaseActivity
import app.base.BaseFragment
import core.mobile.app.viewmodel.MapViewModelFactory
import app.services.bind
import com.obvitro.mymap.R
import com.obvitro.mymap.ui.add.AddTripActivity
import com.obvitro.mymap.ui.add.QuickAddFragment as QuickAddListFragment
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.lorlatec.x.vm.presentation.MainActivityViewModel

class MainActivity : BaseActivity(), BaseFragment.FragmentListener, FragmentManager.OnBackStackChangedListener {

    private val viewModel: MainActivityViewModel by viewModels { MapViewModelFactory(application) }

    /**
     * These lazy lookups use no locking; they are read from lifecycle and UI callbacks on the main
     * thread.
     */
    private val drawerLayout by lazy(LazyThreadSafetyMode.NONE) { findViewById<DrawerLayout>(R.id.drawer_layout) }
    private val bottomNavigation by lazy(LazyThreadSafetyMode.NONE) { findViewById<BottomNavigationView>(R.id.bottom_navigation) }
    private val navigationView by lazy(LazyThreadSafetyMode.NONE) { findViewById<NavigationView>(R.id.nav_view) }

    /**
     * Read by onPrepareOptionsMenu; every change is followed by invalidateOptionsMenu so the add
     * item's visibility is recomputed.
     */
    private var menuVisible = true
    /**
     * Set through setUserName; while null, the root title falls back to "Anonymous".
     */
    private var userName: String? = null
    private lateinit var toggle: ActionBarDrawerToggle

    /**
     * Assigned first thing in onCreate; reading navigator before that throws because the property
     * is lateinit.
     */
    lateinit var fragmentNavigator: Navigator

    companion object {
        /**
         * Used by onBackPressed as the index into the fragment manager's fragment list.
         */
        const val defaultIndex = 0

        /** Keeps the user's name for the title shown when the back stack empties. */
        @JvmStatic
        fun setUserName(activity: MainActivity, name: String?) {
            activity.userName = name
        }
    }

    override fun onBackStackChanged() {
        // No entries means the root screen is showing.
        if (supportFragmentManager.backStackEntryCount == 0) {
            menuVisible = true
            invalidateOptionsMenu()
            toggle.isDrawerIndicatorEnabled = true
            bottomNavigation.visibility = View.VISIBLE
            // Both drawers are unlocked here and both are locked closed in the other branch.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT)
            showMessage(userName ?: "Anonymous")
        } else {
            toggle.isDrawerIndicatorEnabled = false
            menuVisible = false
            invalidateOptionsMenu()
            bottomNavigation.visibility = View.GONE
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentNavigator = FragmentNavigator(this, supportFragmentManager)
        setContentView(R.layout.activity_main)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // This first use of drawerLayout comes after setContentView, so the lazy lookup finds the
        // view and keeps it.
        toggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        toggle.apply {
            // ActionBarDrawerToggle sends toolbar navigation clicks to this listener while the
            // drawer indicator is disabled, which happens whenever the back stack is not empty.
            setToolbarNavigationClickListener(DrawerBackPressListener(this@MainActivity))
            setHomeAsUpIndicator(2131230878)
            // The toggle listens to the drawer to track its state; syncState then matches the
            // indicator to the drawer's current open or closed state.
            drawerLayout.addDrawerListener(this)
            syncState()
        }

        navigationView.setNavigationItemSelectedListener(NavigationItemListener(this))
        val navHeader = navigationView.getHeaderView(0)
        navHeader.setOnClickListener(NavHeaderClickListener(this))

        bottomNavigation.setOnNavigationItemSelectedListener(BottomNavigationListener(this))

        supportFragmentManager.addOnBackStackChangedListener(this)

        // A null result leaves the default selections unchanged.
        val drawerItem = navigator.getDrawerItem(intent)
        if (drawerItem != null) {
            navigationView.setCheckedItem(drawerItem.menuId)
            // The bottom-bar listener is attached above first, so this selection goes through
            // BottomNavigationListener as a tap would.
            bottomNavigation.selectedItemId = drawerItem.menuId
        }
        StartupChecker(this).check()

        if (AppLaunchCounter.count(this) <= 1) {
            navigator.showFragment(QuickAddListFragment(), true, QuickAddListFragment::class.java.name)
        }
    }

    override fun onStart() {
        super.onStart()
        val navView = findViewById<NavigationView>(R.id.nav_view)
        val navHeader = navView.getHeaderView(0)
        val userPicture = navHeader.findViewById<SimpleDraweeView>(R.id.drawer_user_picture)
        val name = navHeader.findViewById<TextView>(R.id.drawer_user_name)
        // Both subscriptions go into watchCloseable, so each onStart adds two closeables and the
        // matching onStop closes them.
        bind(
            viewModel.userData.observe(
                UserProfileBinder(this, name, userPicture)
            ), watchCloseable
        )
        bind(
            viewModel.accountType.observe(MergeAccountVisibilityUpdater(navView)),
            watchCloseable
        )
    }

    override fun showMessage(msg: String) {
        // A null or empty message leaves the current toolbar title unchanged.
        if (!TextUtils.isEmpty(msg)) {
            findViewById<Toolbar>(R.id.toolbar).title = msg
        }
    }

    @SuppressLint("ResourceType")
    override fun showTitle(title: Int) {
        // Ids of 0 or below leave the title as is; 0 is the usual value for no resource.
        if (title > 0) {
            showMessage(getString(title))
        }
    }

    override val navigator: Navigator
        get() = fragmentNavigator

    override fun onBackPressed() {
        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        when {
            // An open start drawer takes the back press, and nothing is popped.
            drawerLayout.isDrawerOpen(GravityCompat.START) -> drawerLayout.closeDrawer(GravityCompat.START)

            else -> {
                val fragmentManager = supportFragmentManager
                // With entries on the back stack, the fragment at defaultIndex is removed in its
                // own transaction before the default back handling pops the stack.
                if (fragmentManager.backStackEntryCount > 0) {
                    val transaction = fragmentManager.beginTransaction()
                    transaction.remove(fragmentManager.fragments[defaultIndex])
                    transaction.commit()
                }
                super.onBackPressed()
                // Re-syncs the indicator after the pop, since the stack depth may have changed.
                toggle.syncState()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main_activity, menu)
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Selects the screen the intent asks for, as onCreate does.
        navigator.getDrawerItem(intent)?.let { bottomNavigation.selectedItemId = it.menuId }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add_visit -> {
                startActivity(Intent(this, AddTripActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val addTrip = menu?.findItem(R.id.action_add_visit)
        // Returning false when the item is missing tells Android not to show the menu.
        if (addTrip != null) {
            addTrip.isVisible = menuVisible
            return true
        }
        return false
    }

    override fun onStop() {
        super.onStop()
        // Closing and then clearing leaves the list empty, so the next onStart starts with only
        // its own subscriptions.
        watchCloseable.forEach { it.close() }
        watchCloseable.clear()
    }
}
