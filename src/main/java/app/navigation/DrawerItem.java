/*
 * Maps each navigation-drawer menu id to the fragment class shown for it, and back again through
 * Companion.fromMenuId. Every listed entry uses the two-argument constructor, so getAddToBackStack
 * is false for all of them and only the caller's flag decides whether the back stack is used.
 * FragmentNavigator uses this mapping for both drawer and bottom-tab selections.
 */
package app.navigation;

import androidx.annotation.IdRes;

import com.obvitro.mymap.R;
import com.obvitro.mymap.ui.country.CountriesFragment;
import com.obvitro.mymap.ui.main.FriendsListFragment;
import com.obvitro.mymap.ui.main.HelpFragment;
import com.obvitro.mymap.ui.main.MapWebViewFragment;
import com.obvitro.mymap.ui.main.NotificationsFragment;
import com.obvitro.mymap.ui.main.StatisticsFragment;
import com.obvitro.mymap.ui.main.TopTravelersFragment;

import app.base.BaseFragment;
import map.style.ui.MapStyleFragment;

public enum DrawerItem {
    FEED_FRAGMENT(NotificationsFragment.class, R.id.nav_feed),
    FRIEND_FRAGMENT(FriendsListFragment.class, R.id.nav_friends),
    COUNTRIES_FRAGMENT(CountriesFragment.class, R.id.nav_my_countries),
    MAP_FRAGMENT(MapWebViewFragment.class, R.id.nav_map),
    TOP_TRAVELERS_FRAGMENT(TopTravelersFragment.class, R.id.nav_top_travelers),
    HELP_FRAGMENT(HelpFragment.class, R.id.nav_help),
    STATISTICS_FRAGMENT(StatisticsFragment.class, R.id.nav_statistics),
    MAP_STYLE_FRAGMENT(MapStyleFragment.class, R.id.nav_theme);

    /**
     * Single holder for the lookup helper, reached as DrawerItem.Companion.fromMenuId.
     */
    public static final Companion Companion = new Companion();

    private final Class<? extends BaseFragment> fragmentClass;
    private final int menuId;
    private final boolean addToBackStack;

    DrawerItem(Class<? extends BaseFragment> fragmentClass, @IdRes int menuId) {
        this(fragmentClass, menuId, false);
    }

    /**
     * When addToBackStack is true, FragmentNavigator puts the screen on the back stack even if the
     * caller did not ask for it.
     */
    DrawerItem(Class<? extends BaseFragment> fragmentClass, @IdRes int menuId, boolean addToBackStack) {
        this.fragmentClass = fragmentClass;
        this.menuId = menuId;
        this.addToBackStack = addToBackStack;
    }

    public final boolean getAddToBackStack() {
        return addToBackStack;
    }

    public final Class<? extends BaseFragment> getFragmentClass() {
        return fragmentClass;
    }

    public final int getMenuId() {
        return menuId;
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Returns null for ids without an entry, such as settings or quiz, which onDrawerItemSelected
         * handles separately.
         */
        public final DrawerItem fromMenuId(@IdRes int menuId) {
            // Linear scan in declaration order; the first entry with a matching id wins.
            for (DrawerItem drawerItem : values()) {
                if (drawerItem.getMenuId() == menuId) {
                    return drawerItem;
                }
            }
            return null;
        }
    }
}
