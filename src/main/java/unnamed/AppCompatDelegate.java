/*
 * Declares the lifecycle, content-view, action-bar, title and menu operations that a concrete
 * delegate carries out for an activity or dialog window. Outside this package, instances come from
 * the static create methods. These resolve a Context and a Window from the host and pick a
 * subclass by the running API level. The host passes in a WindowDelegateOwner for the chosen
 * delegate to use.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class AppCompatDelegate {

  /**
   * Package-private, so only classes in this package can subclass this type.
   */
  AppCompatDelegate() {}
  
  public abstract void onStart();
  public abstract void onStop();
  public abstract void onPostResume();
  public abstract void setContentView(int i);
  public abstract void setContentView(View view);
  public abstract void setContentView(View view, ViewGroup.LayoutParams layoutparams);
  public abstract void addContentView(View view, ViewGroup.LayoutParams layoutparams);
  public abstract void onConfigurationChanged(Configuration configuration);
  public abstract void onCreate(Bundle bundle);
  public abstract void onPostCreate(Bundle bundle);
  public abstract ActionBar getSupportActionBar();
  public abstract void setSupportActionBar(Toolbar toolbar);
  public abstract void setTitle(CharSequence charsequence);
  public abstract void onDestroy();
  public abstract MenuInflater getMenuInflater();
  
  public abstract void invalidateOptionsMenu();
  public abstract boolean requestWindowFeature(int i);
  
  public static AppCompatDelegate create(Activity activity, WindowDelegateOwner windowdelegateowner)
          {
            // An activity is itself a Context, so only its window has to be fetched.
            return create(activity, activity.getWindow(), windowdelegateowner);
          }
          
          public static AppCompatDelegate create(Dialog dialog, WindowDelegateOwner windowdelegateowner)
          {
            // A dialog is not a Context, so both its context and its window are taken from it.
            return create(dialog.getContext(), dialog.getWindow(), windowdelegateowner);
          }
          
          private static AppCompatDelegate create(Context context, Window window, WindowDelegateOwner windowdelegateowner)
          {
            // Checks run from the newest level down. For example, level 16 gets the level-14
            // delegate, level 12 gets AppCompatDelegateImplV11, and anything below 11 gets
            // AppCompatDelegateImplV7.
            if(Build.VERSION.SDK_INT >= 14)
              return new ActionModeDelegate(context, window, windowdelegateowner);
            if(Build.VERSION.SDK_INT >= 11)
              return new AppCompatDelegateImplV11(context, window, windowdelegateowner);
            else
              return new AppCompatDelegateImplV7(context, window, windowdelegateowner);
          }
}
