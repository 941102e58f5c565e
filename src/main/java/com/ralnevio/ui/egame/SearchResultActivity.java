/*
 * Declares an Activity with no members or behaviour of its own.
 */
package com.ralnevio.ui.egame;

import android.app.Activity;

public class SearchResultActivity extends Activity {
}
