/*
 * Binds ResetPasswordStep2Fragment's two password fields and its submit button by id, and attaches
 * a ChangePasswordAction click listener to the button; unbind sets the same three fields back to
 * null.
 */
package com.ralnevio.ui.loginregist.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import android.support.v4.app.Fragment;
import unnamed.ChangePasswordAction;
import unnamed.ViewInjection;

public class ResetPasswordStep2Fragment$$ViewInjector<T extends ResetPasswordStep2Fragment>
  implements ViewInjection.ViewInjector
{
  @Override
  public final void unbind(Fragment target)
  {
    // Both methods cast without checking, so passing a different fragment type throws
    // ClassCastException.
    ResetPasswordStep2Fragment fragment = (ResetPasswordStep2Fragment)target;
    fragment.mEditChangePassword1 = null;
    fragment.mEditChangePassword2 = null;
    fragment.mBtChangePasswordSubmit = null;
  }
  
  @Override
  public final void bind(ViewInjection.Finder finder, Object target, KeyEvent.Callback source)
  {
    ResetPasswordStep2Fragment fragment = (ResetPasswordStep2Fragment)target;
    View view = finder.findRequiredView(source, R.id.edit_change_password1, "field 'mEditChangePassword1'");
    fragment.mEditChangePassword1 = ((EditText)ViewInjection.Finder.castView(view));
    view = finder.findRequiredView(source, R.id.edit_change_password2, "field 'mEditChangePassword2'");
    fragment.mEditChangePassword2 = ((EditText)ViewInjection.Finder.castView(view));
    view = finder.findRequiredView(source, R.id.bt_change_password_submit, "field 'mBtChangePasswordSubmit' and method 'changePassword'");
    fragment.mBtChangePasswordSubmit = ((Button)ViewInjection.Finder.castView(view));
    // The listener is built from this injector and the fragment; its description string pairs it
    // with changePassword.
    view.setOnClickListener(new ChangePasswordAction(this, fragment));
  }
}
