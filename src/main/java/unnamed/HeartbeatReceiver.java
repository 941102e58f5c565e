/*
 * Turns each heartbeat broadcast into a new HeartbeatTask on HeartbeatThread's shared static
 * executor, so onReceive returns without running the task itself.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 心跳广播接收器
 * 
 */
final class HeartbeatReceiver extends BroadcastReceiver
{
	private HeartbeatThread owner;
	
	HeartbeatReceiver(HeartbeatThread heartbeatThread)
	{
		owner = heartbeatThread;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// Intents with any other action are ignored; the match is exact and case-sensitive.
		if ("com.ralnevio.platform.intent.action.HEARTBEAT".equals(intent.getAction()))
		{
			HeartbeatThread.executor.execute(owner.new HeartbeatTask((byte) 0));
		}
	}
}
