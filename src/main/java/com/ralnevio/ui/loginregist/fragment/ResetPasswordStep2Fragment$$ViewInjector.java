package com.ralnevio.ui.loginregist.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import unnamed.BaseFragment2;
import unnamed.ChangePasswordAction;
import unnamed.ViewInjection;

public class ResetPasswordStep2Fragment$$ViewInjector<T extends ResetPasswordStep2Fragment>
  implements ViewInjection.ViewInjector
{
  @Override
  public final void unbind(BaseFragment2 paramFragment)
  {
    ResetPasswordStep2Fragment paramT = (ResetPasswordStep2Fragment)paramFragment;
    paramT.mEditChangePassword1 = null;
    paramT.mEditChangePassword2 = null;
    paramT.mBtChangePasswordSubmit = null;
  }
  
  @Override
  public final void bind(ViewInjection.Finder paramFinder, Object paramObject, KeyEvent.Callback paramCallback)
  {
    ResetPasswordStep2Fragment paramT = (ResetPasswordStep2Fragment)paramObject;
    View localView = (View)paramFinder.findRequiredView(paramCallback, 2131624743, "field 'mEditChangePassword1'");
    paramT.mEditChangePassword1 = ((EditText)ViewInjection.Finder.castView(localView));
    localView = (View)paramFinder.findRequiredView(paramCallback, 2131624744, "field 'mEditChangePassword2'");
    paramT.mEditChangePassword2 = ((EditText)ViewInjection.Finder.castView(localView));
    localView = (View)paramFinder.findRequiredView(paramCallback, 2131624745, "field 'mBtChangePasswordSubmit' and method 'changePassword'");
    paramT.mBtChangePasswordSubmit = ((Button)ViewInjection.Finder.castView(localView));
    localView.setOnClickListener(new ChangePasswordAction(this, paramT));
  }
}
