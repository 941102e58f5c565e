/*
 * On message type 16779272 with op flag 1, takes the operator's CID out of the login user's
 * friends and love marks. Other types, a null payload or any other flag change nothing.
 */
package com.ralnevio.ui.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.platform.mode.BlklistOpMode;
import com.ralnevio.ui.home.ChanceApplication;

import unnamed.FriendStore;
import unnamed.LoveMarkRepository;

public class BlacklistRecv extends BroadcastReceiver {
	private final String logTag = "BlacklistRecv==>";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		int messageType = bundle.getInt("msgTypeKey");
		BlklistOpMode blklistOpMode = ((BlklistOpMode) bundle
				.getParcelable("msgContentKey"));
		switch (messageType) {
		case 16779272:
			if (blklistOpMode != null) {
				int option = blklistOpMode.getOpFlag();
				if (option == 1) {// 加入黑名单

					FriendStore.removeFriend(context,
							ChanceApplication.getLoginId(), blklistOpMode
									.getOperCID());  // 移除朋友列表，如果有这个朋友。
					LoveMarkRepository.deleteLoveMark(context,
							ChanceApplication.getLoginId(), blklistOpMode
									.getOperCID()); // 移除关爱，如果有这个关爱。

				}

			}
			break;

		default:
			break;
		}

	}
}
