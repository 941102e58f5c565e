/*
 * Runs the second reset step: a new password is entered twice, checked locally, and sent by
 * ChangePasswordTask. newInstance stores the phone and token from step 1 in fields. changePassword
 * records the password and the host activity before starting the task, which is given only the
 * fragment; static getters expose these private values outside the class. buildResetUrl assembles
 * a ResetPasswordByPhone query URL from a parameter map.
 */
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
  
  public static String buildResetUrl(String host, HashMap params)
  {
    StringBuilder builder = new StringBuilder();
    builder.append("http://").append(host).append("/ResetPasswordByPhone?");
    Iterator iterator = params.keySet().iterator();
    while (iterator.hasNext())
    {
      String key = (String)iterator.next();
      String value = (String)params.get(key);
      builder.append(encodeQueryPart(key)).append("=").append(encodeQueryPart(value)).append("&");
    }
    String url = builder.toString();
    // drop the trailing separator
    if (url.endsWith("&")) {
      return url.substring(0, url.length() - 1);
    }
    return url;
  }
  
  private static String encodeQueryPart(String part)
  {
    // A null part becomes the text "null" instead of being encoded.
    if (part == null) {
      return String.valueOf(part);
    }
    try
    {
      return URLEncoder.encode(part, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      // UTF-8 is a required charset on every Java platform, so this wrap is not expected to run.
      throw new IllegalStateException(e);
    }
  }
  
  public static Pattern getAsciiPattern(ResetPasswordStep2Fragment fragment)
  {
    return fragment.asciiPattern;
  }
  
  public static String getPhone(ResetPasswordStep2Fragment fragment)
  {
    return fragment.phone;
  }
  
  public static String getToken(ResetPasswordStep2Fragment fragment)
  {
    return fragment.token;
  }
  
  public static String getPassword(ResetPasswordStep2Fragment fragment)
  {
    return fragment.password;
  }
  
  public static FragmentActivity getActivity2(ResetPasswordStep2Fragment fragment)
  {
    return fragment.activity;
  }
  
  public static ResetPasswordStep2Fragment newInstance(String phoneNumber, String resetToken)
  {
    ResetPasswordStep2Fragment fragment = new ResetPasswordStep2Fragment();
    fragment.phone = phoneNumber;
    // Phone and token are kept for getPhone and getToken.
    fragment.token = resetToken;
    return fragment;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    this.mEditChangePassword1.setTypeface(Typeface.DEFAULT);
    this.mEditChangePassword2.setTypeface(Typeface.DEFAULT);
    // Matches one character in the range 0x00–0xFF and is exposed through getAsciiPattern. It is
    // compiled before the filter is built, and one filter instance is then shared by both fields.
    this.asciiPattern = Pattern.compile("[\\x00-\\xff]");
    PatternInputFilter filter = new PatternInputFilter(this);
    this.mEditChangePassword1.setFilters(new InputFilter[] { filter });
    this.mEditChangePassword2.setFilters(new InputFilter[] { filter });
  }
  
  @Override
  protected final int getLayoutId()
  {
    return R.layout.reset_password_step2;
  }
  
  @Override
  protected final int getPageId()
  {
    return R.string.flurryagent_reset_password_step2_view;
  }
  
  @MethodTag
  public void changePassword()
  {
    String newPassword = this.mEditChangePassword1.getText().toString();
    String confirmPassword = this.mEditChangePassword2.getText().toString();
    // The first field must be non-blank after trimming and at least six characters long. "abc12"
    // fails on length and six spaces fail the trim test; the error is set on the first field only.
    if ((newPassword == null) || (newPassword.trim().equals("")) || (newPassword.length() < 6)) {
      this.mEditChangePassword1.setError(getString(R.string.password_at_least_6));
      return;
    }
    // Only exact equality passes; a mismatch is flagged on the confirmation field.
    if (!confirmPassword.equals(newPassword)) {
      this.mEditChangePassword2.setError(getString(R.string.reset_password_not_same));
      return;
    }
    // Password and activity are stored before the task is created, because the task receives only
    // the fragment and these values are reached through getPassword and getActivity2.
    this.password = this.mEditChangePassword1.getText().toString();
    this.activity = getActivity();
    CommonUtils.executeTask(new ChangePasswordTask(this));
  }
}
