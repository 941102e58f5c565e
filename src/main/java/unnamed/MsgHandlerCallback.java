/*
 * Dispatches chat, group and team messages arriving on a handler thread to their receivers, keyed
 * by msg.what values 161 to 169. Group and team each have a gate: a ClientMessageBridge flag that,
 * while false, makes gated messages wait in a shared list under a lock instead of being delivered.
 * Message 164 (group) or 167 (team) delivers that list in order and opens the gate, and 165 or 168
 * closes it. Offline batches (163, 166) are split into single-message bundles and delivered
 * without checking any gate.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;

import com.ralnevio.platform.mode.GroupMsgMode;
import com.ralnevio.platform.mode.SigChatMsgMode;
import com.ralnevio.platform.mode.TmMsgMode;
import com.ralnevio.ui.chat.ChatMsgRev;
import com.ralnevio.ui.groupchat.GroupChatMsgRecv;
import com.ralnevio.ui.message.MessageEntity;
import com.ralnevio.ui.team.TeamMsgRecv;

import java.util.ArrayList;

public final class MsgHandlerCallback implements Handler.Callback {

	private ClientMessageBridge.HandlerThreadWorker owner;

	MsgHandlerCallback(ClientMessageBridge.HandlerThreadWorker owner) {
		this.owner = owner;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 161:
			MessageEntity msg_entity;
			try {
				Bundle data = msg.getData();
				SigChatMsgMode chatMode = (SigChatMsgMode) data
						.getParcelable("msgContentKey");
				if (chatMode == null) {
					// Returning false lets the Handler fall back to its own handleMessage for a
					// chat message without content.
					return false;
				}

				int appId = data.getInt("msgAppIDKey");
				// App ID 1 is parsed and dispatched as an in-app chat; any other ID is shown as a
				// share notification for the sending package.
				if (appId != 1) {
					String packName = data.getString("msgPackageNameKey");
					ChatMsgRev.showShareNotification(owner.service, packName,
							chatMode);
				} else {
					msg_entity = ChatMsgRev.parseMessage(chatMode);
					msg_entity.setChatName(chatMode.getSendNickName());
					ChatMsgRev.dispatchMessage(msg_entity, owner.service);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 162:
			Bundle groupData = msg.getData();
			int groupMsgType = groupData.getInt("msgTypeKey");
			// Group type 16777733 skips the gate and is delivered at once; every other group type
			// waits on the running flag.
			if (groupMsgType == 16777733) {

				try {
					GroupChatMsgRecv.handleGroupMessage(owner.service, groupData);
				} catch (Exception e) {
					// ignored
				}
			} else {
				synchronized (ClientMessageBridge.pendingLock) {
					if (ClientMessageBridge.running) {
						try {
							GroupChatMsgRecv.handleGroupMessage(owner.service,
									groupData);
						} catch (Exception e) {
							// ignored
						}
					} else {
						// Queued in arrival order, and delivered later by message 164 in that same
						// order.
						ClientMessageBridge.pendingBundles.add(groupData);
					}
				}
			}
			break;
		case 163:
			Bundle offlineData = msg.getData();
			ArrayList<Parcelable> onlineMsgList = offlineData
					.getParcelableArrayList("off");
			// Each offline item is rewrapped with type 16777730 and delivered at once, so it is
			// never queued even while the gate is closed.
			for (int i = 0; i < onlineMsgList.size(); i++) {
				GroupMsgMode gMsg = (GroupMsgMode) onlineMsgList.get(i);
				Bundle groupBundle = new Bundle();
				groupBundle.putInt("msgTypeKey", 16777730);
				groupBundle.putParcelable("msgContentKey", gMsg);
				try {
					GroupChatMsgRecv.handleGroupMessage(owner.service, groupBundle);
				} catch (Exception e) {
					// ignored
				}
			}
			break;
		case 164:
			synchronized (ClientMessageBridge.pendingLock) {
				// The list is delivered and running is set under the same lock the queueing path
				// uses, so no bundle can be added between the delivery and the flag change and
				// then be left behind. A failing bundle is skipped, and the list is cleared either
				// way.
				for (int i = 0; i < ClientMessageBridge.pendingBundles.size(); i++) {
					try {
						Bundle bundle = (Bundle) ClientMessageBridge.pendingBundles
								.get(i);
						GroupChatMsgRecv
								.handleGroupMessage(owner.service, bundle);
					} catch (Exception e) {
						// ignored
					}
				}
				ClientMessageBridge.pendingBundles.clear();
				ClientMessageBridge.running = true;
			}
			break;
		case 165:
			// Closes the group gate, so later gated group messages queue until the next 164.
			ClientMessageBridge.running = false;
			break;
		case 166:
			Bundle teamOfflineData = msg.getData();
			ArrayList<Parcelable> teamOfflineList = teamOfflineData
					.getParcelableArrayList("off");
			for (int i = 0; i < teamOfflineList.size(); i++) {
				TmMsgMode team_msg = (TmMsgMode) teamOfflineList.get(i);
				Bundle teamBundle = new Bundle();
				teamBundle.putInt("msgTypeKey", 16781572);
				teamBundle.putParcelable("msgContentKey", team_msg);
				try {
					TeamMsgRecv.handleBundle(owner.service, teamBundle);
				} catch (Exception e) {
					// ignored
				}
			}
			break;
		case 167:
			// Team counterpart of 164: it delivers replyBundles in order, clears the list and sets
			// connected, all under replyLock.
			synchronized (ClientMessageBridge.replyLock) {
				for (int i = 0; i < ClientMessageBridge.replyBundles.size(); i++) {
					try {
						Bundle bundle = (Bundle) ClientMessageBridge.replyBundles
								.get(i);
						TeamMsgRecv.handleBundle(owner.service, bundle);
					} catch (Exception e) {
						// ignored
					}
				}
				ClientMessageBridge.replyBundles.clear();
				ClientMessageBridge.connected = true;
			}
			break;
		case 168:
			// Closes the team gate until the next 167.
			ClientMessageBridge.connected = false;
			break;
		case 169:
			Bundle teamData = msg.getData();
			int teamMsgType = teamData.getInt("msgTypeKey");
			// Unlike the group case, the named type 16781572 is the gated one here, and every
			// other team type is delivered at once.
			if (teamMsgType == 16781572) {
				synchronized (ClientMessageBridge.replyLock) {
					if (ClientMessageBridge.connected) {
						try {
							TeamMsgRecv.handleBundle(owner.service, teamData);
						} catch (Exception e) {
							// ignored
						}
					} else {
						ClientMessageBridge.replyBundles.add(teamData);
					}
				}
			} else {
				try {
					TeamMsgRecv.handleBundle(owner.service, teamData);
				} catch (Exception e) {
					// ignored
				}
			}

			break;
		}
		// Unknown what values also return true, so the Handler's own handleMessage runs only for a
		// 161 message without content.
		return true;
	}
}
