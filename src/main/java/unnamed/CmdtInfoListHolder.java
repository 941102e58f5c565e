/*
 * Final-field wrapper around a CmdtInfo list, storing the caller's list reference directly.
 */
package unnamed;

import com.ralnevio.platform.mode.CmdtInfo;

import java.util.List;

public final class CmdtInfoListHolder
{
  public final List<CmdtInfo> cmdtList;

  public CmdtInfoListHolder(List<CmdtInfo> cmdtList)
  {
    this.cmdtList = cmdtList;
  }
}
