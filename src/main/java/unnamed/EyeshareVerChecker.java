/*
 * Sends an EyeshareVerCheckReq with the current version code as packet type 1. If the send returns
 * 1, it takes the first entry of ChanceClient.queue5 as the result, holding queue5Lock. The result
 * is null when the send fails or the queue is empty.
 */
package unnamed;

import com.ralnevio.platform.mode.EyeshareVerInfo;

import d.EyeshareVerCheckReq;

import java.util.List;

public final class EyeshareVerChecker
{
    public static EyeshareVerInfo checkVersion(int currentVersionCode)
    {
        EyeshareVerInfo info = null;
        EyeshareVerCheckReq checkReq = new EyeshareVerCheckReq();
        checkReq.setCurVCode(currentVersionCode);
        if (ChanceClient.sendPacketWithType(checkReq, 1) == 1)
        {
            synchronized (ChanceClient.queue5Lock)
            {
                List list = ChanceClient.queue5;
                if (list.size() > 0)
                    info = (EyeshareVerInfo)list.get(0);
                // The queue is cleared either way, so the next check does not see leftover
                // entries.
                list.clear();
            }
        }
        return info;
    }
}
