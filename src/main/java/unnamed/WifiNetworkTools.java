/*
 * Wraps the system WifiManager obtained from the constructor's context and offers a static
 * connectivity probe. closeWifi needs the Context constructor, because the no-argument one leaves
 * wifiManager null. isNetworkAvailable does not depend on any instance and reports reachability by
 * opening a TCP connection rather than by reading Wi-Fi state.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * wifi管理类
 *
 */
public final class WifiNetworkTools
{

	/**
	 * 日志输出标志
	 */
	private String tag = "WifiManagerTools==>";

	/**
	 * 上下文
	 */
	private Context context = null;

	/**
	 * wifi管理器
	 */
	public WifiManager wifiManager = null;

	/**
	 * 构造函数
	 *
	 * @param context 上下文
	 */
	public WifiNetworkTools(Context context)
	{
		super();
		this.context = context;
		wifiManager = (WifiManager) context
			.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Switches Wi-Fi off.
	 */
	public final void closeWifi()
	{
		wifiManager.setWifiEnabled(false);
	}

	/**
	 * 判断网络是否可用
	 *
	 * @return 网络状态<code>true</code>为可用<code>false</code>为不可用。
	 */
	public static boolean isNetworkAvailable()
	{
		Socket sock = null;
		try
		{
			sock = new Socket();
			// 向DNS服务器的53端口发起建立socket连接
			byte[] ip = {(byte) 199, (byte) 7, (byte) 83, (byte) 42};
			InetSocketAddress socketAddress = new InetSocketAddress(InetAddress
				.getByAddress(ip), 53);
			// Blocks for up to 10000 ms. A refused, unreachable or timed-out connect throws
			// IOException and ends in false.
			sock.connect(socketAddress, 10000);

			// 若连接成功，说明网络可用
			return true;
		}
		catch (IOException e)
		{
			// 若连接失败，说明网络不可用
			e.getMessage();
		}
		finally
		{
			// Runs on both paths, so the socket is closed even after the successful return.
			if (sock != null)
			{
				if (!sock.isClosed())
				{
					try
					{
						// 不要忘记关闭socket连接
						sock.close();
					}
					catch (IOException e)
					{
						e.getMessage();
					}
				}
			}
		}

		return false;
	}

	public WifiNetworkTools()
	{
	}

}
