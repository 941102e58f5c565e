/*
 * Shows or hides the score fragment's footer view in response to messages posted to this Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.ralnevio.ui.event.ScoreFragment;

public final class ScoreHandler
  extends Handler
{
  private ScoreFragment fragment;
  
  public ScoreHandler(ScoreFragment scoreFragment)
  {
    this.fragment = scoreFragment;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    // A what of 0 makes the footer visible, 1 hides it, and any other value is ignored.
    switch (msg.what)
    {
    default: 
      return;
    case 0: 
      ScoreFragment.getFooterView(this.fragment).setVisibility(View.VISIBLE);
      return;
    case 1: 
      ScoreFragment.getFooterView(this.fragment).setVisibility(View.GONE);
    }
  }
}
