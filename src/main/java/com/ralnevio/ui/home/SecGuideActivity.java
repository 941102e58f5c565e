package com.ralnevio.ui.home;

import android.app.Activity;
import android.os.Bundle;

/**
 * The guide that the sight list's empty tip opens: how to turn on what finding sights needs.
 * Back closes it.
 */
public class SecGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ralnevio.ui.R.layout.activity_sec_guide);
    }
}
