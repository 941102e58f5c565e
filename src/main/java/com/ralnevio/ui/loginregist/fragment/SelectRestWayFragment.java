/*
 * Lets the user choose how to reset a password: a web button and an SMS button each get a listener
 * built from this fragment.
 */
package com.ralnevio.ui.loginregist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import android.support.v4.app.Fragment;
import unnamed.OpenResetPasswordListener;
import unnamed.OpenWebListener;

public class SelectRestWayFragment extends Fragment
{
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.select_reset_way, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Both ids must exist in select_reset_way; if one is missing, findViewById returns null and
    // setOnClickListener below throws.
    Button webButton = (Button)view.findViewById(R.id.btn_reset_by_web);
    Button smsButton = (Button)view.findViewById(R.id.btn_reset_by_sms);

    webButton.setOnClickListener(new OpenWebListener(this));
    smsButton.setOnClickListener(new OpenResetPasswordListener(this));
  }
}
