/*
 * Base activity for shop screens. onCreate adds the activity to MyActivityManager's list and sets
 * the layout from getLayoutId, which subclasses override. It then binds views with ViewBinder and,
 * when a toolbar was bound, makes it the action bar with an up button. onResume and onPause report
 * to EventTracker, and onDestroy asks the manager to finish the activity. The home button pops the
 * fragment back stack when it has entries and otherwise finishes the activity.
 */
package com.ralnevio.ui.shop.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralnevio.ui.common.MyActivityManager;

import unnamed.EventTracker;
import unnamed.FieldAnnotation;
import unnamed.ViewBinder;

public class BaseShopActivity extends AppCompatActivity {
	@FieldAnnotation
    protected FrameLayout mFragmentMain;
    @FieldAnnotation
    protected LinearLayout mCardContainer;
    @FieldAnnotation
    public FrameLayout mFlInsets;
    @FieldAnnotation
    public Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**把机当前Activity做一个管理*/
        MyActivityManager manager = MyActivityManager.getInstance();
        // The add is made while holding the list's own monitor, matching any code that locks the
        // same list.
        synchronized (manager.activities) {
            manager.activities.add(this);
        }
        /**设置界面布局*/
        setContentView(getLayoutId());
        /**控件绑定*/
        ViewBinder.bind(this);
        // The toolbar becomes the action bar only if binding filled mToolbar; the up button below
        // is enabled only when an action bar exists.
        if (mToolbar != null) {
        	/**有APPBar*/
            setSupportActionBar(mToolbar);
        }
        /**显示HOME返回键*/
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
    
    /**
     * 替换界面布局
     * @return 布局id
     */
    public int getLayoutId() {
        // The default layout; subclasses such as CmdtCmtListActivity return their own, which must
        // still hold every id the view injector looks up.
        return R.layout.app_activity_fragment_main;
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	EventTracker.onActivityResume(this);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	EventTracker.onActivityPause(this);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	/**把这个Activity活动管理中移除*/
    	MyActivityManager.getInstance().finishActivity(this);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
            	/**返回键事件*/
                FragmentManager fm = getSupportFragmentManager();
                boolean handled = false;
                // With one back-stack entry the pop happens and true is returned; with none, the
                // activity finishes.
                if (fm.getBackStackEntryCount() > 0) {
                    handled = true;
                    fm.popBackStack();
                }
                if (handled) {
                    return true;
                }
                // There is no return after finish, so control goes on to
                // super.onOptionsItemSelected.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
