/*
 * Assigns the comment list fragment's four view fields from views looked up by id in the bound
 * layout, and unbind sets them back to null.
 */
package com.ralnevio.ui.shop.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.ralnevio.ui.widget.FontTextView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import android.support.v4.app.Fragment;
import unnamed.ViewBinder;

public class CmdtCmtListFragment$$ViewInjector<T extends CmdtCmtListFragment> implements
    ViewBinder.Injector {
  @Override
  public final void inject(ViewBinder.Finder finder, Object target, KeyEvent.Callback source) {
    CmdtCmtListFragment fragment = (CmdtCmtListFragment) target;
    View view;
    view = finder.findRequiredView(source, R.id.cmt_list, "field 'listCmdtCmtlist'");
    fragment.listCmdtCmtlist = (ListView) ViewBinder.Finder.castView(view);
    view = finder.findRequiredView(source, R.id.list_progress, "field 'progressBarCmdtCmtlist'");
    fragment.progressBarCmdtCmtlist = (CircularProgressBar) ViewBinder.Finder.castView(view);
    view = finder.findRequiredView(source, R.id.list_failure, "field 'tvCmdtCmtlistFailure'");
    fragment.tvCmdtCmtlistFailure = (FontTextView) ViewBinder.Finder.castView(view);
    view = finder.findRequiredView(source, R.id.list_smooth_progress, "field 'smoothProgressbarCmdtCmtlist'");
    fragment.smoothProgressbarCmdtCmtlist = (SmoothProgressBar) ViewBinder.Finder.castView(view);
  }

  /**
   * Clears all four view references so the fragment holds none of the released views;
   * CmdtCmtListFragment triggers unbinding through ViewBinder.unbind in onDestroyView.
   */
  @Override public final void unbind(Fragment target) {
    CmdtCmtListFragment fragment = (CmdtCmtListFragment) target;
    fragment.listCmdtCmtlist = null;
    fragment.progressBarCmdtCmtlist = null;
    fragment.tvCmdtCmtlistFailure = null;
    fragment.smoothProgressbarCmdtCmtlist = null;
  }
}
