package com.ralnevio.ui.loginregist.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralnevio.ui.loginregist.fragment.Base.BaseLoginFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import unnamed.ChangePasswordTask;
import unnamed.CommonUtils;
import unnamed.FieldAnnotation;
import unnamed.MethodTag;
import unnamed.PatternInputFilter;

public class ResetPasswordStep2Fragment
  extends BaseLoginFragment
{
  private String token;
  private FragmentActivity activity;
  @FieldAnnotation
  Button mBtChangePasswordSubmit;
  @FieldAnnotation
  EditText mEditChangePassword1;
  @FieldAnnotation
  EditText mEditChangePassword2;
  private Pattern asciiPattern;
  private String phone;
  private String password;
  
  public static String buildResetUrl(String paramString, HashMap paramHashMap)
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("http://").append(paramString).append("/ResetPasswordByPhone?");
    Iterator localIterator = paramHashMap.keySet().iterator();
    while (localIterator.hasNext())
    {
      String str2 = (String)localIterator.next();
      String str3 = (String)paramHashMap.get(str2);
      localStringBuilder.append(encodeQueryPart(str2)).append("=").append(encodeQueryPart(str3)).append("&");
    }
    String str1 = localStringBuilder.toString();
    // drop the trailing separator
    if (str1.endsWith("&")) {
      return str1.substring(0, str1.length() - 1);
    }
    return str1;
  }
  
  private static String encodeQueryPart(String paramString)
  {
    if (paramString == null) {
      return String.valueOf(paramString);
    }
    try
    {
      return URLEncoder.encode(paramString, "UTF-8");
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      throw new IllegalStateException(localUnsupportedEncodingException);
    }
  }
  
  public static Pattern getAsciiPattern(ResetPasswordStep2Fragment paramResetPasswordStep2Fragment)
  {
    return paramResetPasswordStep2Fragment.asciiPattern;
  }
  
  public static String getPhone(ResetPasswordStep2Fragment paramResetPasswordStep2Fragment)
  {
    return paramResetPasswordStep2Fragment.phone;
  }
  
  public static String getToken(ResetPasswordStep2Fragment paramResetPasswordStep2Fragment)
  {
    return paramResetPasswordStep2Fragment.token;
  }
  
  public static String getPassword(ResetPasswordStep2Fragment paramResetPasswordStep2Fragment)
  {
    return paramResetPasswordStep2Fragment.password;
  }
  
  public static FragmentActivity getActivity2(ResetPasswordStep2Fragment paramResetPasswordStep2Fragment)
  {
    return paramResetPasswordStep2Fragment.activity;
  }
  
  public static ResetPasswordStep2Fragment newInstance(String paramString1, String paramString2)
  {
    ResetPasswordStep2Fragment localResetPasswordStep2Fragment = new ResetPasswordStep2Fragment();
    localResetPasswordStep2Fragment.phone = paramString1;
    localResetPasswordStep2Fragment.token = paramString2;
    return localResetPasswordStep2Fragment;
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }
  
  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.mEditChangePassword1.setTypeface(Typeface.DEFAULT);
    this.mEditChangePassword2.setTypeface(Typeface.DEFAULT);
    this.asciiPattern = Pattern.compile("[\\x00-\\xff]");
    PatternInputFilter localPatternInputFilter = new PatternInputFilter(this);
    this.mEditChangePassword1.setFilters(new InputFilter[] { localPatternInputFilter });
    this.mEditChangePassword2.setFilters(new InputFilter[] { localPatternInputFilter });
  }
  
  @Override
  protected final int getLayoutId()
  {
    return 2130968756;
  }
  
  @Override
  protected final int getPageId()
  {
    return 2131165253;
  }
  
  @MethodTag
  public void changePassword()
  {
    String str1 = this.mEditChangePassword1.getText().toString();
    String str2 = this.mEditChangePassword2.getText().toString();
    if ((str1 == null) || (str1.trim().equals("")) || (str1.length() < 6)) {
      this.mEditChangePassword1.setError(getString(2131165829));
      return;
    }
    if (!str2.equals(str1)) {
      this.mEditChangePassword2.setError(getString(2131165805));
      return;
    }
    this.password = this.mEditChangePassword1.getText().toString();
    this.activity = getActivity();
    CommonUtils.executeTask(new ChangePasswordTask(this));
  }
}
