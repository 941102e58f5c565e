/*
 * Coupon screen: a ViewPager of two CouponTabPageFragment pages under a SlidingTabLayout, with tab
 * titles from the tabs_coupon array. The pages live in the child fragment manager, which lets
 * onActivityResult hand results down to the page of the matching type. The fragment also adds a
 * menu whose action_fav item opens FavoriteShopActivity.
 */
package com.ralnevio.ui.shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.ui.shop.activity.FavoriteShopActivity;
import com.ralnevio.ui.widget.SlidingTabLayout;

import java.util.List;

import android.support.v4.app.Fragment;
import unnamed.CouponTabIndicatorColorProvider;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 优惠券Fragment
 *
 */
public class CouponTabFragment extends BaseFragment {

    private View rootView; //onCreateView中(oncreate后)绑定过得内容视图
    private Fragment[] tabFragments = new Fragment[2];


    public static CouponTabFragment newInstance() {
            return new CouponTabFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_coupon_tab,
                container, false);

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.coupon_tab_pager);
        // The child fragment manager owns the pages, and that is where onActivityResult looks for
        // them.
        FragmentPagerAdapter pagerAdapter = new CouponPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(pagerAdapter);

        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.coupon_tab_sliding_layout);
        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setCustomTabView(R.layout.view_coupon_tab_custom, R.id.coupon_tab_custom_title);
        // Tabs share the width evenly, use the custom tab layout with its title view, and take
        // their colours from a provider built on this fragment.
        slidingTabLayout.setCustomTabColorizer(new CouponTabIndicatorColorProvider(this));

        slidingTabLayout.setViewPager(viewPager);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // A missing "type" counts as 2. The result goes to the page of that type (type 2 is
            // page 0 and type 1 page 1, as getItem makes them); the child manager does not list
            // the pages in page order. Any other type, or null data, is ignored.
            int type = data.getIntExtra("type", 2);

            // The loop has no break, so every child page of the matching type receives the result,
            // not just the first.
            for (Object child : getChildFragmentManager().getFragments()) {
                if (child instanceof CouponTabPageFragment && ((CouponTabPageFragment) child).getType() == type) {
                    ((Fragment) child).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_activity_fav_shop, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_fav:
                startActivity(new Intent(getActivity(), FavoriteShopActivity.class));
                break;
        }
        // Returns true for every item, handled or not, so no selection is passed on to other
        // handlers.
        return true;
    }

    /**
     * 优惠券tab标签页的适配器
     */
    public static final class CouponPagerAdapter extends FragmentPagerAdapter {
        /**
         * Tab titles; their count sets how many pages the pager has.
         */
        private String[] titles;
        private FragmentActivity activity;

        public CouponPagerAdapter(FragmentManager fragmentManager, FragmentActivity appCompatActivity) {
            super(fragmentManager);
            activity = appCompatActivity;
            titles = activity.getResources().getStringArray(R.array.tabs_coupon);
        }

        @Override
        public int getCount() {
            return this.titles.length;
        }

        @Override
        public Fragment getItem(int pos) {

            // Position 0 is the type 2 page and every other position a type 1 page, so a third
            // title would add another type 1 page.
            if (pos == 0) {
                return CouponTabPageFragment.newInstance(2);
            } else{
                return CouponTabPageFragment.newInstance(1);
            }
        }

        @Override
        public String getPageTitle(int position) {
            // position stays below titles.length because getCount bounds the pager.
            return this.titles[position];
        }
    }

}
