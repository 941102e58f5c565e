/*
 * Hosts four relation pages in a ViewPager, with a FragmentTabHost as the tab strip. Tab changes
 * move the pager, and pager selections move the tab. Pages are created lazily by TabPagerAdapter
 * and cached by class name. onPageSelected uses that cache to call refreshList on the selected
 * page. Tapping the tab area sends a local broadcast with the "com.ralnevio.ui.relation.recv"
 * action and a type code chosen by the current tab. The menu button opens an ActionSheet whose
 * item clicks go to RelationItemClickListener.
 */
package com.ralnevio.ui.relation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ralnevio.R;
import com.ralnevio.ui.home.BaseFragment;

import java.util.HashMap;

import unnamed.ActionSheet;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import unnamed.PageVisibility;
import unnamed.RelationItemClickListener;

public class RelationFragment extends BaseFragment implements
		TabHost.OnTabChangeListener, View.OnClickListener, ViewPager.OnPageChangeListener {
	private FragmentActivity activity;

	private FragmentTabHost tabHost;
	private String[] tabTitles;
	private ImageView hiddenIcon;
	private RelativeLayout tabArea;
	private ImageView menuButton;
	private ActionSheet popupMenu;
	private TextView titleText;
	private ViewPager viewPager;
	/**
	 * Keyed by fragment class name and filled only by TabPagerAdapter.getItem. A page that has not
	 * been created yet gives null, so onPageSelected refreshes nothing for it.
	 */
	private HashMap<String, Fragment> fragmentCache = new HashMap<String, Fragment>();
	/**
	 * The order here sets both the tab index and the pager index, and onTabChanged and
	 * onPageSelected depend on the two matching.
	 */
	@SuppressWarnings("rawtypes")
	private Class[] fragmentClasses = new Class[] {
			RelationAttLoveFragment.class, RelationFriFragment.class,
			RelationMarkFragment.class, RelationStrangerFragment.class };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getActivity();

	}

	@Override
	public final void initViews(View v, LayoutInflater inflater) {
		viewPager = (ViewPager) v.findViewById(R.id.realtion_viewpager);
		viewPager.addOnPageChangeListener(this);
		tabHost = (FragmentTabHost) v.findViewById(R.id.relation_tabhost);
		// setup must run before addTab; both use the child fragment manager.
		tabHost.setup(this.getActivity(), getChildFragmentManager());
		for (int i = 0; i < fragmentClasses.length; i++) {
			Bundle args = new Bundle();
			// Each tab gets its index under "Arg", and its tab id is that index as a string.
			args.putInt("Arg", i);
			tabHost.addTab(
					tabHost.newTabSpec(i+"").setIndicator(getTab(i)),
					fragmentClasses[i], args);
		}
		// The listener is registered after the tabs are added, so the tab host's selection of the
		// first tab during addTab does not call onTabChanged.
		tabHost.setOnTabChangedListener(this);

		tabArea = (RelativeLayout) v.findViewById(R.id.relation_tab);
		hiddenIcon = (ImageView) v.findViewById(R.id.title_bar_left_item_btn);
		menuButton = (ImageView) v.findViewById(R.id.title_bar_right_item_btn);

		titleText = (TextView) v.findViewById(R.id.title_bar_title);

		titleText.setText(R.string.tab_relation);
		hiddenIcon.setVisibility(View.INVISIBLE);
		menuButton.setImageResource(R.drawable.icon_menu_white2);

		menuButton.setOnClickListener(this);
		tabArea.setOnClickListener(this);

		// Set last, after the tab host and the title bar views are ready.
		viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));


	}

	@Override
	protected final void loadOnVisible() {


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the listener added in initViews.
		viewPager.removeOnPageChangeListener(this);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_relation;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Works because tab index and page index are the same.
		viewPager.setCurrentItem(Integer.valueOf(tabHost.getCurrentTab()));
	}

	@Override
	public void onClick(View v) {
        Intent i;
        int item_id = v.getId();
        switch (item_id) {
            case R.id.relation_tab:
                // The type code depends on the current tab: 0 sends 161, 1 sends 162, 2 sends 163
                // and 3 sends 164. Every local receiver for this action gets the broadcast,
                // including the one RelationAttLoveFragment registers. Any other tab index sends
                // nothing.
                switch(tabHost.getCurrentTab()){
                    case 0:
                        i = new Intent("com.ralnevio.ui.relation.recv");
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 161);
                        i.putExtras(bundle);
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
                        break;
                    case 1:
                        i = new Intent("com.ralnevio.ui.relation.recv");
                        bundle = new Bundle();
                        bundle.putInt("type", 162);
                        i.putExtras(bundle);
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
                        break;
                    case 2:
                        i = new Intent("com.ralnevio.ui.relation.recv");
                        bundle = new Bundle();
                        bundle.putInt("type", 163);
                        i.putExtras(bundle);
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
                        break;
                    case 3:
                        i = new Intent("com.ralnevio.ui.relation.recv");
                        bundle = new Bundle();
                        bundle.putInt("type", 164);
                        i.putExtras(bundle);
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
                        break;
                }
                break;
            case R.id.title_bar_right_item_btn:
                // Three entries, in this order: clear, blacklist and email. The sheet is kept in
                // popupMenu so getPopupMenu can return it to the item listener.
                String[] item = {getResources().getString(R.string.msg_clear), getResources().getString(R.string.look_black), getResources().getString(R.string.look_email)};
                popupMenu = new ActionSheet(activity, item);
                popupMenu.listView.setOnItemClickListener(new RelationItemClickListener(this));
                break;

        }

	}

	private View getTab(int idx) {
		// Rebuilds the title array on each call; idx must be 0 to 3 to match fragmentClasses.
		tabTitles = new String[] {
				activity.getResources().getString(R.string.relation_tab_love),
				activity.getResources().getString(R.string.relation_tab_friend),
				activity.getResources().getString(R.string.relation_tab_mark),
				activity.getResources()
						.getString(R.string.relation_tab_stranger) };

		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.cell_relation_tab, null);
		TextView title = (TextView) view.findViewById(R.id.tab_item);
		title.setText(tabTitles[idx]);
		return view;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public final void onPageSelected(int position) {
		TabWidget widget = tabHost.getTabWidget();
		int oldFocusability = widget.getDescendantFocusability();
		// Descendant focus is blocked while the tab switches, so the tab widget does not take
		// focus from the pager, and the old setting is restored after. The onTabChanged that
		// follows asks the pager for the page it already shows.
		widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		tabHost.setCurrentTab(position);
		widget.setDescendantFocusability(oldFocusability);
        // Reads the cache instead of calling getItem, so selecting a page never creates it.
        String name = fragmentClasses[position].getName();
		Fragment fragment = fragmentCache.get(name);
		if(fragment instanceof PageVisibility){
			((PageVisibility)fragment).refreshList();
		}


	}

	final class TabPagerAdapter extends FragmentPagerAdapter {
		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}


		@Override
		public final Fragment getItem(int idx) {
			String name = fragmentClasses[idx].getName();
			// The first request creates the page with Fragment.instantiate and no arguments; later
			// requests return the cached instance.
			if (fragmentCache.get(name) == null) {
				fragmentCache.put(name,
						Fragment.instantiate(getHostActivity(RelationFragment.this), name));
			}
			return fragmentCache.get(name);
		}

		@Override
		public final int getCount() {
			// Always 4, the length of fragmentClasses.
			return fragmentClasses.length;
		}

	}

	public static FragmentActivity getHostActivity(RelationFragment fragment) {
		return fragment.activity;
	}

	/**
	 * Returns null until the menu button has been tapped once.
	 */
	public static ActionSheet getPopupMenu(RelationFragment fragment) {
		return fragment.popupMenu;
	}

    /**
     * Writes nothing to outState and does not call the superclass method.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
