package com.ralnevio.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.ralnevio.ui.R;
import com.ralnevio.ui.loginregist.UserLoginActivity;

import unnamed.AppConstants;
import unnamed.CommonUtils;
import unnamed.CustomToast;
import unnamed.HomeTabHandler;
import unnamed.HomeTabStartActivityRunnable;
import unnamed.VersionCheckTask;

/**
 * The home screen: five tabs (places, diaries, relations, messages, more), each a fragment of
 * its part, chosen by the bottom bar or by the "type" extra (AppConstants.modeValues). The
 * message and more tabs carry a badge that the receivers show and hide through the handler.
 */
public class HomeTabActivity extends BaseFragmentActivity implements View.OnClickListener {

    /** The tabs' fragments, by tab index; named, so that each tab comes in with its part. */
    static final String[] TAB_FRAGMENTS = {
            "com.ralnevio.ui.place.PlaceFragment",
            "com.ralnevio.ui.diary.DiaryFragment",
            "com.ralnevio.ui.relation.RelationFragment",
            "com.ralnevio.ui.msg.MsgFragment",
            "com.ralnevio.ui.more.MoreFragment" };

    private static final int[] TAB_IDS = { R.id.home_tab_place, R.id.home_tab_diary,
            R.id.home_tab_relation, R.id.home_tab_msg, R.id.home_tab_more };

    /** The home screen's HomeTabHandler while it exists (the receivers use all three names). */
    public static Handler currentHandler;
    public static Handler handler;
    public static Handler sHandler;

    /** True while the home screen is resumed. */
    public static boolean inForeground;

    public HomeTabActivity activity;

    private View msgBadge;
    private View moreBadge;
    private int currentTab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_home_tab);
        msgBadge = findViewById(R.id.home_tab_msg_badge);
        moreBadge = findViewById(R.id.home_tab_more_badge);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        currentHandler = handler = sHandler = new HomeTabHandler(this);
        showTab(getIntent().getIntExtra(AppConstants.typeKey, AppConstants.modeValues[0]));
        forward(getIntent());
        CommonUtils.executeTask(new VersionCheckTask(this, (ChanceApplication) getApplication()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(AppConstants.typeKey)) {
            showTab(intent.getIntExtra(AppConstants.typeKey, currentTab));
        }
        forward(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        inForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        inForeground = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        currentHandler = handler = sHandler = null;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                showTab(i);
            }
        }
    }

    /** Starts the screen that a notification asked for, carried in the "intent" extra. */
    private void forward(Intent intent) {
        Intent target = intent.getParcelableExtra("intent");
        if (target != null) {
            intent.removeExtra("intent");
            handler.post(new HomeTabStartActivityRunnable(this, target));
        }
    }

    /** Shows the tab's fragment, making it on first use, and hides the one shown before. */
    final void showTab(int index) {
        if (index < 0 || index >= TAB_FRAGMENTS.length || index == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            Fragment shown = fm.findFragmentByTag(TAB_FRAGMENTS[i]);
            if (i != index && shown != null) {
                ft.hide(shown);
            }
        }
        Fragment fragment = fm.findFragmentByTag(TAB_FRAGMENTS[index]);
        if (fragment == null) {
            fragment = Fragment.instantiate(this, TAB_FRAGMENTS[index]);
            ft.add(R.id.home_tab_content, fragment, TAB_FRAGMENTS[index]);
        } else {
            ft.show(fragment);
        }
        ft.commit();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        currentTab = index;
    }

    public static View getMsgBadge(HomeTabActivity activity) {
        return activity.msgBadge;
    }

    public static View getMoreBadge(HomeTabActivity activity) {
        return activity.moreBadge;
    }

    /** A tab found that no one is logged in: opens the login screen. */
    public void showLogin() {
        startActivity(new Intent(this, UserLoginActivity.class));
    }

    /** A tab found no connection. */
    public void showNoNetwork() {
        CustomToast.makeToast(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    }
}
