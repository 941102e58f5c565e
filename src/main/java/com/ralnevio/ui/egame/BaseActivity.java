package com.ralnevio.ui.egame;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import unnamed.EventTracker;

/**
 * Base of the e-game screens: a toolbar as the action bar, and each resume and pause reported to
 * EventTracker.
 */
public class BaseActivity extends AppCompatActivity {
    private TitleBar titleBar;

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public TitleBar getTitleBar() {
        if (titleBar == null) {
            titleBar = new TitleBar();
        }
        return titleBar;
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

    /** The screen's action bar. */
    public final class TitleBar {

        /** Shows the up button, which the screens handle as android.R.id.home. */
        public void setup() {
            ActionBar bar = getSupportActionBar();
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }
}
