/*
 * Hosts two pages in a ViewPager, a sight list at index 0 and the nearby list at index 1, and
 * keeps the radio tabs, the swipe position and the header's filter button in step. The filter
 * button opens a popup for choosing all, male or female; the choice is saved under the per-login
 * "lbssex" preference and sent to NearbyListviewFragment.sHandler as message 167. Pages are
 * created lazily and cached in their FragmentInfo, so the page change callback calls the same
 * instances the pager shows. The static handler is created in onResume and cleared in onDestroy.
 */
package com.ralnevio.ui.place;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ralnevio.ui.home.BaseFragment;
import com.ralnevio.ui.home.ChanceApplication;

import java.util.ArrayList;

import android.support.v4.app.Fragment;
import unnamed.FragmentInfo;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import unnamed.PageVisibility;
import unnamed.PlaceFragmentHandler;

public class PlaceFragment extends BaseFragment
        implements RadioGroup.OnCheckedChangeListener, View.OnClickListener,
        ViewPager.OnPageChangeListener {
    private NotificationManager notificationManager;
    private RelativeLayout headerLayout;
    private RadioGroup tabGroup;
    private ViewPager viewPager;
    private ImageView filterButton;
    private PopupWindow popupWindow;
    private ArrayList<FragmentInfo> pages = new ArrayList();
    /**
     * Created in onResume only when null and reset to null in onDestroy, so at most one instance
     * is kept at a time.
     */
    public static PlaceFragmentHandler handler = null;
    private FragmentActivity activity;
    /**
     * Filter code used by the popup: 0 is all, 1 is male, 2 is female; onCreate loads it from
     * preferences with a default of 2.
     */
    private int sex = 0;

    public static ViewPager getViewPager(PlaceFragment fragment) {
        return fragment.viewPager;
    }

    /**
     * Static entry point to the private updateHeader for code outside this class.
     */
    public static void refreshHeader(PlaceFragment fragment, int position) {
        fragment.updateHeader(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        notificationManager = ((NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE));
        sex = this.activity.getSharedPreferences(ChanceApplication.getLoginId() + "", Context.MODE_PRIVATE).getInt("lbssex", 2);
    }

    @Override
    public final void initViews(View rootView, LayoutInflater layoutInflater) {
        headerLayout = ((RelativeLayout) rootView.findViewById(R.id.title_bar));
        filterButton = ((ImageView) rootView.findViewById(R.id.filter));
        viewPager = ((ViewPager) rootView.findViewById(R.id.viewpager));
        filterButton.setOnClickListener(this);
        tabGroup = ((RadioGroup) rootView.findViewById(R.id.tab_group));
        tabGroup.setOnCheckedChangeListener(this);

        viewPager.addOnPageChangeListener(this);
        // Called straight from initViews so the pager gets its adapter as soon as views exist; the
        // firstLoad guard keeps the pages from being added twice.
        onLazyLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_place;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the notification posted with id 2 each time this fragment resumes.
        if (notificationManager != null) {
            notificationManager.cancel(2);
        }
        if (handler == null) {
            handler = new PlaceFragmentHandler(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected final void onLazyLoad() {
        if (firstLoad) {
            // The order of the list matters: onPageSelected, updateHeader and the tab indexes all
            // assume sight is page 0 and nearby is page 1.
            FragmentInfo sightFragmentInfo = new FragmentInfo(SightListviewFragment.class, null);
            pages.add(sightFragmentInfo);
            FragmentInfo nearbyFragmentInfo = new FragmentInfo(NearbyListviewFragment.class, null);
            pages.add(nearbyFragmentInfo);
            FragmentManager fragmentManager = getChildFragmentManager();
            // Child fragment manager, because the pages are nested inside this fragment.
            viewPager.setAdapter(new PagesAdapter(fragmentManager));
            firstLoad = false;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        // getItem returns the cached instances, so no new fragments are made here; the casts
        // require both page classes to implement PageVisibility.
        PageVisibility page0 = (PageVisibility) ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(0);
        PageVisibility page1 = (PageVisibility) ((FragmentPagerAdapter) viewPager.getAdapter()).getItem(1);
        if (position == 1) {
            page0.onPageHidden();
            page1.onPageShown();
        } else if (position == 0) {
            page1.onPageHidden();
            page0.onPageShown();
        }
        // Checking the radio child at the page index assumes the tabs appear in page order; its
        // change callback then does nothing, since the pager already shows that page.
        updateHeader(position);
        ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Page 0 only hides the filter; page 1 also makes the header background fully opaque, and
     * nothing here lowers that alpha again.
     */
    private void updateHeader(int position) {
        if (position == 0) {
            filterButton.setVisibility(View.GONE);
        } else if (position == 1) {
            headerLayout.getBackground().setAlpha(255);
            filterButton.setVisibility(View.VISIBLE);
        }
    }

    final class PagesAdapter
            extends FragmentPagerAdapter {
        public PagesAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Each fragment is built once from its class name and args and stored back in its
         * FragmentInfo, so later calls return the same object.
         */
        @Override
        public final Fragment getItem(int position) {
            FragmentInfo info = pages.get(position);
            if (info.fragment == null) {
                info.fragment = Fragment.instantiate(activity, info.fragmentClass.getName(), info.args);
            }
            return info.fragment;
        }

        @Override
        public final int getCount() {
            // Returns 0 until onLazyLoad has added the two pages.
            if (pages == null) {
                return 0;
            }
            return pages.size();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The page changes only when it differs from the checked tab, so the setChecked call made
        // in onPageSelected does not cause another page change.
        if ((checkedId == R.id.tab_sight) && (viewPager.getCurrentItem() == 1)) {
            viewPager.setCurrentItem(0);
        } else if ((checkedId == R.id.tab_nearby) && (viewPager.getCurrentItem() == 0)) {
            // The header is updated before the page change so the filter button appears right
            // away.
            updateHeader(1);
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter: {
                // The popup is inflated again on every click, and its three buttons use this
                // fragment as listener, so their taps arrive in the cases below.
                View customView = LayoutInflater.from(activity).inflate(R.layout.popup_nearby_sex_filter, null, false);
                // A focusable popup with a background drawable set closes on an outside touch or
                // Back.
                popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);

                ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
                popupWindow.setBackgroundDrawable(dw);
                popupWindow.setAnimationStyle(R.style.UserInfoMenuAnimation);

                View malebutton = customView.findViewById(R.id.male);
                View femalebutton = customView.findViewById(R.id.female);
                View allbutton = customView.findViewById(R.id.all);
                malebutton.setOnClickListener(this);
                allbutton.setOnClickListener(this);
                femalebutton.setOnClickListener(this);
                // Highlights the saved choice; any other sex value leaves every button with its
                // layout default.
                switch (sex) {
                    case 0:
                        malebutton.setBackgroundResource(R.drawable.sex_male_normal);
                        allbutton.setBackgroundResource(R.drawable.sex_all_selected);
                        femalebutton.setBackgroundResource(R.drawable.sex_female_normal);
                        break;

                    case 1:
                        getResources();
                        malebutton.setBackgroundColor(Color.LTGRAY);
                        allbutton.setBackgroundResource(R.drawable.sex_all_normal);
                        femalebutton.setBackgroundResource(R.drawable.sex_female_normal);
                        break;

                    case 2:
                        malebutton.setBackgroundResource(R.drawable.sex_male_normal);
                        allbutton.setBackgroundResource(R.drawable.sex_all_normal);
                        femalebutton.setBackgroundResource(R.drawable.sex_female_selected);
                        break;
                }
                // The top of the content view equals the height of the status bar and any window
                // decoration above it, so the popup lands just below the header.
                int statusBarHeight = getActivity().getWindow().findViewById(android.R.id.content).getTop();

                // The x offset is 5dp rounded to pixels: at density 2.0 that is 10.5, which
                // becomes 10 px.
                popupWindow.showAtLocation(headerLayout, Gravity.TOP | Gravity.RIGHT, (int) (5 * activity.getResources().getDisplayMetrics().density + 0.5f), headerLayout.getHeight() + statusBarHeight);
            }
            break;
            // Each choice updates the field, saves it with a synchronous commit, sends message 167
            // carrying the boxed code if the nearby page has a handler, and closes the popup
            // opened by the filter case.
            case R.id.all: {
                sex = 0;
                activity.getSharedPreferences(ChanceApplication.getLoginId() + "", Context.MODE_PRIVATE).edit().putInt("lbssex", 0).commit();
                if (NearbyListviewFragment.sHandler != null) {
                    Message message = new Message();
                    message.what = 167;
                    message.obj = 0;
                    NearbyListviewFragment.sHandler.sendMessage(message);
                }
                popupWindow.dismiss();
                break;
            }
            case R.id.male: {
                sex = 1;
                activity.getSharedPreferences(ChanceApplication.getLoginId() + "", Context.MODE_PRIVATE).edit().putInt("lbssex", 1).commit();
                if (NearbyListviewFragment.sHandler != null) {
                    Message message = new Message();
                    message.what = 167;
                    message.obj = 1;
                    NearbyListviewFragment.sHandler.sendMessage(message);
                }
                popupWindow.dismiss();
                break;
            }
            case R.id.female: {
                sex = 2;
                activity.getSharedPreferences(ChanceApplication.getLoginId() + "", Context.MODE_PRIVATE).edit().putInt("lbssex", 2).commit();
                if (NearbyListviewFragment.sHandler != null) {
                    Message message = new Message();
                    message.what = 167;
                    message.obj = 2;
                    NearbyListviewFragment.sHandler.sendMessage(message);
                }
                popupWindow.dismiss();
                break;
            }
        }
    }
}
