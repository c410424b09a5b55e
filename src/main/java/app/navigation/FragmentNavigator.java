/*
 * Switches the screens of the single container view R.id.container between fragments, and starts
 * the activities that some menu items lead to. Bottom-tab selections keep one fragment per menu id
 * in fragmentCache and hide or show them, so each tab keeps its state. Drawer selections replace
 * the container contents with a fragment tagged by class name plus menu id, optionally on the back
 * stack. Both paths get their fragments from createFragment, which reuses a fragment the
 * FragmentManager already holds under the tag. The launch intent decides the first screen through
 * getFragmentClass.
 */
package app.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.Analytics;
import app.base.BaseFragment;
import app.logging.ErrorLogger;

import com.obvitro.mymap.R;
import com.obvitro.mymap.ui.add.AddTripActivity;
import com.obvitro.mymap.ui.country.CountriesFragment;
import com.obvitro.mymap.ui.main.NotificationsFragment;
import com.obvitro.mymap.ui.merge.MergeAccountActivity;
import com.obvitro.mymap.ui.settings.SettingsActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FragmentNavigator implements Navigator {

    private final Context context;
    private final FragmentManager fragmentManager;

    /**
     * Fragments of the bottom tabs, keyed by menu id; LinkedHashMap accepts a null key, and the
     * first tab selection relies on that.
     */
    private final Map<Integer, BaseFragment> fragmentCache;
    /**
     * Menu id of the tab currently shown; null until the first tab with a fragment is selected.
     */
    private Integer selectedItemId;

    public FragmentNavigator(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.fragmentCache = new LinkedHashMap<>();
    }

    @Override
    public Class<? extends BaseFragment> getFragmentClass(Intent intent) {
        // Only SHOW_NEWS_EXTRA set to true opens the notifications screen; a null intent or a
        // missing extra falls back to the countries screen.
        if (intent != null && intent.getBooleanExtra("SHOW_NEWS_EXTRA", false)) {
            return NotificationsFragment.class;
        } else {
            return CountriesFragment.class;
        }
    }

    @Override
    public DrawerItem getDrawerItem(Intent intent) {
        // With the two classes getFragmentClass can return, this resolves to FEED_FRAGMENT or
        // COUNTRIES_FRAGMENT; the null result applies only when no entry uses the class.
        Class<? extends BaseFragment> fragmentClass = getFragmentClass(intent);
        for (DrawerItem drawerItem : DrawerItem.values()) {
            if (drawerItem.getFragmentClass() == fragmentClass) {
                return drawerItem;
            }
        }
        return null;
    }

    private BaseFragment createFragment(
            Class<? extends BaseFragment> fragmentClass,
            String tagSuffix
    ) {
        String canonicalName = fragmentClass.getCanonicalName();
        // Example: for a menu id of 42 the tag is the canonical class name followed by "42"; a
        // null or empty suffix leaves the bare class name, which bottom tabs use.
        String tag = TextUtils.isEmpty(tagSuffix) ? canonicalName : canonicalName + tagSuffix;
        // A fragment the manager already holds under this tag, such as one restored after
        // recreation, is reused instead of being created a second time.
        Fragment cachedFragment = fragmentManager.findFragmentByTag(tag);
        if (cachedFragment != null) {
            return (BaseFragment) cachedFragment;
        } else {
            try {
                // Needs a public no-argument constructor; reflection failures are logged and
                // rethrown unchecked.
                return fragmentClass.newInstance();
            } catch (InstantiationException e) {
                ErrorLogger.log(e);
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                ErrorLogger.log(e);
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onBottomItemSelected(MenuItem item) {
        Analytics.INSTANCE.trackBottomTab(item.getTitle().toString());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // On the first call selectedItemId is null, so currentFragment is null and nothing is
        // hidden.
        BaseFragment currentFragment = fragmentCache.get(selectedItemId);
        BaseFragment newFragment = fragmentCache.get(item.getItemId());
        if (newFragment == null) {
            DrawerItem drawerItem = DrawerItem.Companion.fromMenuId(item.getItemId());
            Class<? extends BaseFragment> fragmentClass = drawerItem != null ? drawerItem.getFragmentClass() : null;
            if (fragmentClass != null) {
                // A tab goes under its bare class name, so that a drawer screen, tagged with its
                // menu id, never takes the tab's fragment.
                newFragment = createFragment(fragmentClass, null);
            }
        }
        // Selecting the tab that is already visible leaves the screen as it is; the transaction
        // begun above is not committed.
        if (currentFragment == newFragment && currentFragment != null && currentFragment.isVisible()) {
            return;
        }

        // If the menu id has no drawer entry, newFragment stays null: the current tab is still
        // hidden and selectedItemId keeps its value.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (newFragment != null) {
            // Only fragments not yet added are added, under the tag that createFragment looks up;
            // cached or restored ones only need showing.
            if (!newFragment.isAdded()) {
                transaction.add(R.id.container, newFragment, newFragment.getClass().getCanonicalName());
            }
            transaction.show(newFragment);
            fragmentCache.put(item.getItemId(), newFragment);
            selectedItemId = item.getItemId();
        }
        transaction.commit();
    }

    @Override
    public void popBackStack() {
        try {
            // popBackStackImmediate runs the pop synchronously; on any exception the asynchronous
            // popBackStack is used.
            fragmentManager.popBackStackImmediate();
        } catch (Exception e) {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public boolean onDrawerItemSelected(
            MenuItem item,
            boolean addToBackStack
    ) {
        int itemId = item.getItemId();
        DrawerItem drawerItem = DrawerItem.Companion.fromMenuId(itemId);
        if (drawerItem != null) {
            Class<? extends BaseFragment> fragmentClass = drawerItem.getFragmentClass();
            if (fragmentClass != null) {
                Analytics.INSTANCE.trackDrawerScreen(item.getTitle().toString());
                // The menu id becomes the tag suffix, so drawer fragments get tags distinct from
                // the bare class-name tags of bottom tabs; either the entry's flag or the caller's
                // flag forces a back-stack entry.
                showFragment(
                        createFragment(fragmentClass, String.valueOf(item.getItemId())),
                        drawerItem.getAddToBackStack() || addToBackStack,
                        item.getItemId()
                );
            }
        } else if (itemId == R.id.nav_settings) {
            context.startActivity(
                    new Intent(context, SettingsActivity.class)
            );
        } else if (itemId == R.id.nav_quiz) {
            Analytics.INSTANCE.trackDrawerOpened();
            // try to open the app
            Intent app = context.getPackageManager().getLaunchIntentForPackage("com.example.worldquiz");
            if (app != null) {
                try {
                    context.startActivity(app);
                    return true;
                } catch (ActivityNotFoundException ignore) {
                }
            }

            // try to open market://
            Intent intentMarket = new Intent(Intent.ACTION_VIEW);
            intentMarket.setData(Uri.parse("market://details?id=com.example.worldquiz"));
            try {
                context.startActivity(intentMarket);
                return true;
            } catch (ActivityNotFoundException ignore) {
            }

            // try to open https://
            Intent intentHttps = new Intent(Intent.ACTION_VIEW);
            intentHttps.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.worldquiz"));
            try {
                context.startActivity(intentHttps);
            } catch (ActivityNotFoundException ignore) {
                Toast.makeText(context, R.string.error_opening_quiz, Toast.LENGTH_LONG)
                        .show();
            }
        } else if (itemId == R.id.nav_add_visit) {
            Intent intent = new Intent(context, AddTripActivity.class);
            context.startActivity(intent);
        } else if (itemId == R.id.nav_merge_account) {
            MergeAccountActivity.Companion.start(context);
        }
        // Every path returns true, so the item always counts as handled.
        return true;
    }

    @Override
    public void showFragment(
            BaseFragment fragment,
            boolean forceAddToBackStack,
            Object tagSuffix
    ) {
        // tagSuffix is joined by string concatenation, so a null suffix adds the text "null".
        String tag = fragment.getClass().getCanonicalName() + tagSuffix;
        // replace removes every fragment currently added to the container, hidden tab fragments
        // included, before it adds this one.
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(R.id.container, fragment, tag);
        if (forceAddToBackStack) {
            transaction.addToBackStack(tag);
        }

        try {
            transaction.commit();
        } catch (IllegalStateException e) {
            transaction.commitAllowingStateLoss();
        }
    }
}
