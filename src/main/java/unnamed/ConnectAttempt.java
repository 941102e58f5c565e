package unnamed;

import java.net.Socket;

/**
 * SocketConnector连接后的结果
 */
public final class ConnectAttempt {
	/**
	 * 服务器ip
	 */
	HostAddress serverAddress;

	/**
	 * 域名
	 */
	String hostName = "";

	/**
	 * 连接的socket
	 */
	Socket socket = null;

	/**
	 * dns解析花费时间
	 */
	int dnsCost = -1;
	/**
	 * socket.connect()花费时间
	 */
	int connectCost = -1;
	/**
	 * 本ip超时时间
	 */
	int timeout;
}
