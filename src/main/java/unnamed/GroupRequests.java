/*
 * Wraps the client's group chat requests. Each method fills a request object and sends it through
 * ChanceClient.sendPacketWithType. When that call returns 1, the method drains the matching shared
 * ChanceClient list or counter while holding its lock. All group operations build the same
 * GroupOperReq, differing only in the operation flag and in which of group, members, operator or
 * shield value is set, and all read their reply from queue19. Draining clears the shared list, so
 * leftovers never reach the next caller. The direct message and the UDP broadcast skip the queues
 * and report only success or failure.
 */
package unnamed;

import com.ralnevio.platform.mode.GroupMemberMode;
import com.ralnevio.platform.mode.GroupMode;
import com.ralnevio.platform.mode.GroupOperMode;
import com.ralnevio.platform.mode.GroupOperResultMode;
import com.ralnevio.platform.mode.SigChatMsgMode;

import d.ChatMessageReq;
import d.DownGroupMembersReq;
import d.DownGroupReq;
import d.DownGroupSetReq;
import d.DownHisGpMsgReq;
import d.DownNotShieldGroupIDReq;
import d.DownOfflineGroupMsgReq;
import d.GroupOperReq;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public final class GroupRequests {

    // Sends the payload as a UDP broadcast on port 40000; returns false on any I/O failure.
    public static boolean sendBroadcast(String content, int type) {
        // Starts true and is cleared by whichever catch runs. If the address lookup fails, the
        // socket is still null and the finally block skips close.
        boolean result = true;
        String payload = new EncryptedPayload(type, content).toString();

        DatagramSocket socket = null;
        // getBytes() with no charset uses the platform default encoding, so the bytes sent for
        // non-ASCII content depend on the device.
        byte[] bytes = payload.getBytes();
        try {
            InetAddress address = InetAddress.getByName("10.255.255.255");
            DatagramPacket packet = new DatagramPacket(bytes, bytes.length, address, 40000);
            socket = new DatagramSocket();
            // Turns on SO_BROADCAST before sending to the broadcast address.
            socket.setBroadcast(true);
            socket.send(packet);
        } catch (SocketException e) {
            // The exception message is read and dropped, so the caller learns of the failure only
            // through the false return.
            e.getMessage();
            result = false;
        } catch (UnknownHostException e) {
            e.getMessage();
            result = false;
        } catch (IOException e) {
            e.getMessage();
            result = false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return result;
    }

    /**
     * Sends a one-to-one message from the current user (ChanceClient.getUid()) with packet type 2,
     * where every group request uses type 1. It returns true only when the send returns exactly 1,
     * and reads no reply queue.
     */
    public static boolean sendChatMessage(int recvUid, String content, int appId, String nickName) {
        boolean result = false;
        ChatMessageReq chatMessageReq = new ChatMessageReq();
        SigChatMsgMode sigChatMsgMode = new SigChatMsgMode();
        sigChatMsgMode.setSendUID(ChanceClient.getUid());
        sigChatMsgMode.setSendNickName(nickName);
        sigChatMsgMode.setRecvUID(recvUid);
        sigChatMsgMode.setMsgContent(content);
        chatMessageReq.setSigChatMsgMode(sigChatMsgMode);
        chatMessageReq.setChanceAppID(appId);
        if (ChanceClient.sendPacketWithType(chatMessageReq, 2) == 1) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Stamps the current user as owner on the caller's own GroupMode, changing it in place, then
     * sends operation flag 1. The fallback result has group ID 0, so a null group, a failed send
     * or an empty reply queue all yield ID 0.
     */
    public static GroupOperResultMode createGroup(GroupMode group) {
        GroupOperResultMode result = new GroupOperResultMode();
        result.setGroupID(0);
        if (group == null) {
            return result;
        }
        GroupOperReq req = new GroupOperReq();
        group.setC_Group_OwnerCID(ChanceClient.getUid());
        GroupOperMode operMode = new GroupOperMode();
        operMode.setGroupMode(group);
        operMode.setOperFlag(1);
        req.setGroupOperMode(operMode);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            // Takes only the first queued reply, then clears the whole list. Any extra replies are
            // dropped instead of being handed to the next group operation.
            synchronized (ChanceClient.queue19Lock) {
                List results = ChanceClient.queue19;
                if (results.size() > 0) {
                    result = (GroupOperResultMode) results.get(0);
                }
                results.clear();
            }
        }
        return result;
    }

    /**
     * Sends flag 2 with the member list and the acting member. Unlike createGroup and updateGroup,
     * the group is not null-checked here. On failure the default-constructed result is returned.
     */
    public static GroupOperResultMode addGroupMembers(GroupMode group, ArrayList members, GroupMemberMode operator) {
        GroupOperResultMode result = new GroupOperResultMode();
        GroupOperReq req = new GroupOperReq();
        GroupOperMode operMode = new GroupOperMode();
        operMode.setGroupMode(group);
        operMode.setOperFlag(2);
        operMode.setOperMems(members);
        operMode.setOperator(operator);
        req.setGroupOperMode(operMode);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue19Lock) {
                List results = ChanceClient.queue19;
                if (results.size() > 0) {
                    result = (GroupOperResultMode) results.get(0);
                }
                results.clear();
            }
        }
        return result;
    }

    /**
     * Same shape as addGroupMembers; the two differ only in the flag value, 3 here.
     */
    public static GroupOperResultMode removeGroupMembers(GroupMode group, ArrayList members, GroupMemberMode operator) {
        GroupOperResultMode result = new GroupOperResultMode();
        GroupOperReq req = new GroupOperReq();
        GroupOperMode operMode = new GroupOperMode();
        operMode.setGroupMode(group);
        operMode.setOperFlag(3);
        operMode.setOperMems(members);
        operMode.setOperator(operator);
        req.setGroupOperMode(operMode);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue19Lock) {
                List results = ChanceClient.queue19;
                if (results.size() > 0) {
                    result = (GroupOperResultMode) results.get(0);
                }
                results.clear();
            }
        }
        return result;
    }

    /**
     * Flag 4 with only the group and operator set; no member list is attached.
     */
    public static GroupOperResultMode exitGroup(GroupMode group, GroupMemberMode operator) {
        GroupOperResultMode result = new GroupOperResultMode();
        GroupOperReq req = new GroupOperReq();
        GroupOperMode operMode = new GroupOperMode();
        operMode.setGroupMode(group);
        operMode.setOperFlag(4);
        operMode.setOperator(operator);
        req.setGroupOperMode(operMode);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue19Lock) {
                List results = ChanceClient.queue19;
                if (results.size() > 0) {
                    result = (GroupOperResultMode) results.get(0);
                }
                results.clear();
            }
        }
        return result;
    }

    /**
     * Flag 5, and like createGroup it re-stamps the owner as the current user before sending. A
     * null group returns a default result without the group ID 0 that createGroup sets, so callers
     * should not rely on ID 0 here.
     */
    public static GroupOperResultMode updateGroup(GroupMode group) {
        GroupOperResultMode result = new GroupOperResultMode();
        if (group == null) {
            return result;
        }
        GroupOperReq req = new GroupOperReq();
        group.setC_Group_OwnerCID(ChanceClient.getUid());
        GroupOperMode operMode = new GroupOperMode();
        operMode.setGroupMode(group);
        operMode.setOperFlag(5);
        req.setGroupOperMode(operMode);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue19Lock) {
                List results = ChanceClient.queue19;
                if (results.size() > 0) {
                    result = (GroupOperResultMode) results.get(0);
                }
                results.clear();
            }
        }
        return result;
    }

    /**
     * Flag 6 with the group and operator, handling the reply from queue19 like the other
     * operations.
     */
    public static GroupOperResultMode deleteGroup(GroupMode group, GroupMemberMode operator) {
        GroupOperResultMode result = new GroupOperResultMode();
        GroupOperReq req = new GroupOperReq();
        GroupOperMode operMode = new GroupOperMode();
        operMode.setGroupMode(group);
        operMode.setOperFlag(6);
        operMode.setOperator(operator);
        req.setGroupOperMode(operMode);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue19Lock) {
                List results = ChanceClient.queue19;
                if (results.size() > 0) {
                    result = (GroupOperResultMode) results.get(0);
                }
                results.clear();
            }
        }
        return result;
    }

    /**
     * Copies every entry in queue14 into a new list and clears the queue. It returns an empty
     * list, not null, when the send fails, so callers cannot tell a failure from a group with no
     * members.
     */
    public static ArrayList getGroupMembers(int ownerCid, int groupId) {
        ArrayList result = new ArrayList();
        DownGroupMembersReq req = new DownGroupMembersReq();
        req.setOwnerCID(ownerCid);
        req.setGroupID(groupId);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue14Lock) {
                List members = ChanceClient.queue14;
                result.addAll(members);
                members.clear();
            }
        }
        return result;
    }


    /**
     * Flag 7 carries the shield setting in place of members or an operator.
     */
    public static GroupOperResultMode setGroupShield(GroupMode group, boolean shield) {
        GroupOperResultMode result = new GroupOperResultMode();
        GroupOperReq req = new GroupOperReq();
        GroupOperMode operMode = new GroupOperMode();
        operMode.setGroupMode(group);
        operMode.setOperFlag(7);
        operMode.setShieldMsg(shield);
        req.setGroupOperMode(operMode);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue19Lock) {
                List results = ChanceClient.queue19;
                if (results.size() > 0) {
                    result = (GroupOperResultMode) results.get(0);
                }
                results.clear();
            }
        }
        return result;
    }

    /**
     * Sends a request with no parameters, drains queue15, and like getGroupMembers falls back to
     * an empty list on failure.
     */
    public static ArrayList getGroupList() {
        ArrayList result = new ArrayList();
        if (ChanceClient.sendPacketWithType(new DownGroupReq(), 1) == 1) {
            synchronized (ChanceClient.queue15Lock) {
                List groups = ChanceClient.queue15;
                result.addAll(groups);
                groups.clear();
            }
        }
        return result;
    }

    // Returns -1 when the request fails; the stored value is reset to -1 once read.
    public static int getGroupSetResult(int ownerCid, int groupId) {
        DownGroupSetReq req = new DownGroupSetReq();
        req.setOwnerCID(ownerCid);
        req.setGroupID(groupId);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            // Reading countE and resetting it to -1 happen under the same lock. A later call whose
            // send succeeds but whose value is never written then gets -1 rather than the previous
            // group's value.
            synchronized (ChanceClient.countELock) {
                int groupSet = ChanceClient.countE;
                ChanceClient.countE = -1;
                return groupSet;
            }
        }
        return -1;
    }

    /**
     * Flags 8, 9 and 10, in this and the next two methods, send the group object alone, with no
     * members or operator.
     */
    public static GroupOperResultMode setGroupVisibility(GroupMode group) {
        GroupOperResultMode result = new GroupOperResultMode();
        GroupOperReq req = new GroupOperReq();
        GroupOperMode operMode = new GroupOperMode();
        operMode.setGroupMode(group);
        operMode.setOperFlag(8);
        req.setGroupOperMode(operMode);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue19Lock) {
                List results = ChanceClient.queue19;
                if (results.size() > 0) {
                    result = (GroupOperResultMode) results.get(0);
                }
                results.clear();
            }
        }
        return result;
    }

    /**
     * Flag 9; the reply is read from queue19 as in the other operations.
     */
    public static GroupOperResultMode setGroupAnnouncement(GroupMode group) {
        GroupOperResultMode result = new GroupOperResultMode();
        GroupOperReq req = new GroupOperReq();
        GroupOperMode operMode = new GroupOperMode();
        operMode.setGroupMode(group);
        operMode.setOperFlag(9);
        req.setGroupOperMode(operMode);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue19Lock) {
                List results = ChanceClient.queue19;
                if (results.size() > 0) {
                    result = (GroupOperResultMode) results.get(0);
                }
                results.clear();
            }
        }
        return result;
    }

    /**
     * Flag 10; on a failed send the default-constructed result comes back.
     */
    public static GroupOperResultMode setGroupJoinMode(GroupMode group) {
        GroupOperResultMode result = new GroupOperResultMode();
        GroupOperReq req = new GroupOperReq();
        GroupOperMode operMode = new GroupOperMode();
        operMode.setGroupMode(group);
        operMode.setOperFlag(10);
        req.setGroupOperMode(operMode);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue19Lock) {
                List results = ChanceClient.queue19;
                if (results.size() > 0) {
                    result = (GroupOperResultMode) results.get(0);
                }
                results.clear();
            }
        }
        return result;
    }

    // Returns null when the request fails.
    public static ArrayList getNotShieldGroupIds() {
        ArrayList result = null;
        DownNotShieldGroupIDReq req = new DownNotShieldGroupIDReq();
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue18Lock) {
                // The list is created only after a successful send, inside the lock. That is what
                // separates a null result (failed send) from an empty one (no IDs queued).
                result = new ArrayList();
                List groupIds = ChanceClient.queue18;
                result.addAll(groupIds);
                groupIds.clear();
            }
        }
        return result;
    }

    // Returns null when the request fails.
    public static ArrayList getOfflineGroupMessages(int gId, int ngmId, int total) {
        // Passes the group ID, message ID and count through without checks; replies are drained
        // from queue16.
        ArrayList result = null;
        DownOfflineGroupMsgReq req = new DownOfflineGroupMsgReq();
        req.setgID(gId);
        req.setNgmID(ngmId);
        req.setTotal(total);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue16Lock) {
                result = new ArrayList();
                List messages = ChanceClient.queue16;
                result.addAll(messages);
                messages.clear();
            }
        }
        return result;
    }

    // Returns null when the request fails.
    public static ArrayList getHistoryGroupMessages(int gId, int ogmId, int total) {
        // Same pattern as getOfflineGroupMessages, but with an ogm ID and replies drained from
        // queue37.
        ArrayList result = null;
        DownHisGpMsgReq req = new DownHisGpMsgReq();
        req.setgID(gId);
        req.setOgmID(ogmId);
        req.setTotal(total);
        if (ChanceClient.sendPacketWithType(req, 1) == 1) {
            synchronized (ChanceClient.queue37Lock) {
                result = new ArrayList();
                List messages = ChanceClient.queue37;
                result.addAll(messages);
                messages.clear();
            }
        }
        return result;
    }
}
