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
    return inflater.inflate(2130968679, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    Button webButton = (Button)view.findViewById(2131624383);
    Button smsButton = (Button)view.findViewById(2131624384);

    webButton.setOnClickListener(new OpenWebListener(this));
    smsButton.setOnClickListener(new OpenResetPasswordListener(this));
  }
}
