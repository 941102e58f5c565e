/*
 * Makes a stretch of text act as a link that opens the team info screen for a fixed team id. The
 * link is drawn without an underline and in a fixed colour.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralnevio.ui.team.TeamChatActivity;
import com.ralnevio.ui.team.TeamInfoActivity;

public final class TeamInfoLinkSpan
  extends ClickableSpan
{
  private Activity activity;
  private int teamId;
  
  public TeamInfoLinkSpan(Activity hostActivity, int linkedTeamId)
  {
    this.activity = hostActivity;
    this.teamId = linkedTeamId;
  }
  
  public final void updateDrawState(TextPaint paint)
  {
    super.updateDrawState(paint);
    paint.setUnderlineText(false);
    paint.setColor(-5975058);
  }
  
  public final void onClick(View view)
  {
    Bundle bundle = new Bundle();
    // The id is stored under the team chat screen's key constant, so both screens use one key
    // name.
    bundle.putInt(TeamChatActivity.TEAM_ID_KEY, this.teamId);
    Intent intent = new Intent(this.activity, TeamInfoActivity.class);
    intent.putExtras(bundle);
    this.activity.startActivity(intent);
  }
}
