/*
 * Sends throw-person requests through ChanceClient and reads their outcome from state that
 * ChanceClient shares: a flag for flag-1 requests and a queue for flag-2 requests, each under its
 * own lock. All three methods treat any send result other than 1 as failure, returning false or an
 * empty list. The two drain methods differ only in the initiative flag they send.
 */
package unnamed;

import d.ThrowPersonOperReq;

import java.util.ArrayList;
import java.util.List;

public final class ThrowPersonUtilKt {
    public static final boolean consumeThrowFlag(String selfName, int targetCid, String targetName) {
        ThrowPersonOperReq req = new ThrowPersonOperReq();
        req.setSelfCID(ChanceClient.getUid());
        req.setSelfNickName(selfName);
        req.setTargetCID(targetCid);
        req.setTargetNickName(targetName);
        req.setFlag(1);
        if (ChanceClient.sendPacketWithType(req, 1) != 1) {
            return false;
        }
        // read the reply flag and reset it for the next request
        synchronized (ChanceClient.flagPLock) {
            boolean v = ChanceClient.flagP;
            ChanceClient.flagP = false;
            return v;
        }
    }

    public static final ArrayList drainInitiativeThrows() {
        ArrayList result = new ArrayList();
        ThrowPersonOperReq req = new ThrowPersonOperReq();
        req.setSelfCID(ChanceClient.getUid());
        req.setInitiative(true);
        req.setFlag(2);
        if (ChanceClient.sendPacketWithType(req, 1) != 1) {
            return result;
        }
        // Copies and clears under the same lock, so each queued entry reaches exactly one caller
        // even if both drain methods run at once.
        synchronized (ChanceClient.queue12Lock) {
            List queue = ChanceClient.queue12;
            for (int i = 0; i < queue.size(); i++) {
                result.add(queue.get(i));
            }
            queue.clear();
        }
        return result;
    }

    public static final ArrayList drainPassiveThrows() {
        ArrayList result = new ArrayList();
        ThrowPersonOperReq req = new ThrowPersonOperReq();
        req.setSelfCID(ChanceClient.getUid());
        req.setInitiative(false);
        req.setFlag(2);
        if (ChanceClient.sendPacketWithType(req, 1) != 1) {
            return result;
        }
        synchronized (ChanceClient.queue12Lock) {
            List queue = ChanceClient.queue12;
            for (int i = 0; i < queue.size(); i++) {
                result.add(queue.get(i));
            }
            queue.clear();
        }
        return result;
    }
}
