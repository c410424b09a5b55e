/*
 * Navigation contract for switching screens from the drawer, the bottom tabs and the launch
 * intent; FragmentNavigator implements it.
 */
package app.navigation;

import android.content.Intent;
import android.view.MenuItem;

import app.base.BaseFragment;

public interface Navigator {

    DrawerItem getDrawerItem(Intent intent);

    Class<? extends BaseFragment> getFragmentClass(Intent intent);

    boolean onDrawerItemSelected(MenuItem item, boolean addToBackStack);

    void popBackStack();

    void onBottomItemSelected(MenuItem item);

    void showFragment(BaseFragment fragment, boolean forceAddToBackStack, Object tagSuffix);
}
