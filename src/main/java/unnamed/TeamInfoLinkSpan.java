package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralnevio.ui.team.TeamChatActivity;
import com.ralnevio.ui.team.TeamInfoActivity;

/**
 * Clickable text span that opens the team info screen for the team id given at construction.
 */
public final class TeamInfoLinkSpan
  extends ClickableSpan
{
  private Activity activity;
  private int teamId;
  
  public TeamInfoLinkSpan(Activity paramActivity, int paramInt)
  {
    this.activity = paramActivity;
    this.teamId = paramInt;
  }
  
  public final void updateDrawState(TextPaint paramTextPaint)
  {
    super.updateDrawState(paramTextPaint);
    // Drawn without underline in a fixed color, replacing the link styling applied by super.
    paramTextPaint.setUnderlineText(false);
    paramTextPaint.setColor(-5975058);
  }
  
  public final void onClick(View paramView)
  {
    Bundle localBundle = new Bundle();
    // The key is the shared TeamChatActivity.TEAM_ID_KEY constant rather than a literal.
    localBundle.putInt(TeamChatActivity.TEAM_ID_KEY, this.teamId);
    Intent localIntent = new Intent(this.activity, TeamInfoActivity.class);
    localIntent.putExtras(localBundle);
    this.activity.startActivity(localIntent);
  }
}
