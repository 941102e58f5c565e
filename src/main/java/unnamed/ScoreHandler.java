package unnamed;

import android.os.Handler;
import android.os.Message;

import android.view.View;
import com.ralnevio.ui.event.ScoreFragment;

public final class ScoreHandler
  extends Handler
{
  private ScoreFragment fragment;
  
  public ScoreHandler(ScoreFragment paramScoreFragment)
  {
    this.fragment = paramScoreFragment;
  }
  
  @Override
  public final void handleMessage(Message paramMessage)
  {
    // Code 0 shows the footer. Code 1 sets it to GONE, so it also frees its space. Other codes are
    // ignored.
    switch (paramMessage.what)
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
