/*
 * Extends MenuItem with accessors for a SupportActionProvider and an expand listener typed for
 * MenuItemSupport, and redeclares several MenuItem action-view methods with their original
 * signatures.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuItemWrapper extends MenuItem {
	SupportActionProvider getSupportActionProvider();

	/**
	 * The setter returns a ProviderMenuItem, not a MenuItemWrapper, unlike
	 * setOnActionExpandListener below.
	 */
	ProviderMenuItem setSupportActionProvider(SupportActionProvider actionProvider);

	@Override
	android.view.MenuItem setShowAsActionFlags(int actionEnumFlags);

	MenuItemWrapper setOnActionExpandListener(MenuItemSupport.ExpandListener listener);

	@Override
	boolean isActionViewExpanded();

	@Override
	void setShowAsAction(int actionEnum);

	@Override
	android.view.MenuItem setActionView(int resId);

	@Override
	boolean collapseActionView();

	@Override
	boolean expandActionView();

	@Override
	android.view.MenuItem setActionView(android.view.View view);

	@Override
	android.view.View getActionView();
}
