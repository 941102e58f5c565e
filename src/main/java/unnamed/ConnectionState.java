package unnamed;

/**
 * 连接状态信息
 */
public interface ConnectionState {
	/**
	 * 连接状态, {@link #getErrorCode()}
	 */
	int getStatus();

	/**
	 * 具体异常编码，用于辅助判断具体连接失败的原因。
	 */
	int getErrorCode();

	/**
	 * 从初始默认开始 连接第几次了。
	 */
	int getRetryCount();

	/**
	 * 当前IP连接服务器的端口
	 */
	int getPort();

	/**
	 * 当前连接到的服务器IP
	 */
	String getHost();

	/**
	 * 累计使用的时间
	 */
	int getCost();

	void reset();
	ProbeResult getResult();

	/**
	 * 地址信息
	 */
	HostAddress getServerAddress();
}
