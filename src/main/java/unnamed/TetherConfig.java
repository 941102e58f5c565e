/*
 * Reads configuration: ConfigMap loads key=value lines from baseDir + "/conf/tether.conf" through
 * readLines, and RoleAuthStore returns a role's limits from SharedPreferences or fixed defaults.
 * baseDir must be set before load, since a null baseDir makes the path "null/conf/tether.conf".
 */
package unnamed;

import android.content.Context;

import com.ralnevio.platform.mode.RoleAuthInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public final class TetherConfig
{
	public final class OwnerRef
	{
		private TetherConfig owner;
		
		public OwnerRef(TetherConfig owner)
		{
			this.owner = owner;
		}

		public OwnerRef()
		{
		}
	}
	
	/**
	 * 配置hash表
	 * 
	 */
	public final class ConfigMap extends HashMap<String, String>
	{
		private static final long serialVersionUID = 1L;

		private TetherConfig owner;

		public ConfigMap()
		{
			owner = TetherConfig.this;
		}

		/**
		 * 读取配置文件的内容到hash表
		 */
		public final ConfigMap load()
		{
			String confFilePath = owner.baseDir + "/conf/tether.conf";
			// Clearing first means a reload drops keys no longer in the file.
			this.clear();
			ArrayList<String> fileLines = TetherConfig.readLines(confFilePath);
			for (String line : fileLines)
			{
				// Lines arrive trimmed, so indented "#" lines are skipped too; lines without '='
				// are ignored.
				if (!line.startsWith("#") && line.contains("="))
				{
					// Splitting on every '=' keeps text only up to a second '=': "a=b=c" stores
					// "b" under "a", "a=" gives one column and stores "", and a repeated key keeps
					// its last value.
					String[] columns = line.split("=");
					if (columns.length > 1)
					{
						put(columns[0], columns[1]);
					}
					else
					{
						put(columns[0], "");
					}
				}
			}
			return this;
		}
	}

	/**
	 * 角色权限点存储
	 * 
	 */
	public static final class RoleAuthStore
	{
		private TetherConfig owner;
		
		public RoleAuthStore(TetherConfig owner)
		{
			this.owner = owner;
		}

		public RoleAuthStore()
		{
		}

		/**
		 * 获取角色权限点信息，未保存时返回默认值
		 */
		public static RoleAuthInfo loadRoleAuthInfo(Context context, int tcId)
		{
			RoleAuthInfo roleAuthInfo = null;
			// Each role has its own preferences file named by the decimal tcId, so role 12 reads
			// file "12", key "role_set".
			String settgs = context.getSharedPreferences(String.valueOf(tcId), Context.MODE_PRIVATE).getString("role_set", null);
			if (settgs == null)
			{
				// With no saved JSON, a fresh RoleAuthInfo with built-in limits for this tcId is
				// returned but not saved.
				roleAuthInfo = new RoleAuthInfo();
				roleAuthInfo.setAttNum(10);
				roleAuthInfo.setFriendNum(200);
				roleAuthInfo.setLoveNum(1);
				roleAuthInfo.setMarkNum(20);
				// 角色ID
				roleAuthInfo.settCID(tcId);
				roleAuthInfo.setWithNum(8);
				roleAuthInfo.setBngNum(5);
			}
			else
			{
				roleAuthInfo = JsonUtil.fromJson(settgs, new RoleAuthInfoTypeRef());
			}
			return roleAuthInfo;
		}
	}

	private Hashtable<String, String> properties = new Hashtable<String, String>();
	
	public String baseDir;

	/**
	 * 读取文件的所有行（去除首尾空白），文件不可读时返回空列表
	 */
	public static ArrayList<String> readLines(String filename)
	{
		ArrayList<String> output = new ArrayList<String>();
		File file = new File(filename);
		// An unreadable or missing file gives an empty list.
		if (!file.canRead())
			return output;
		InputStream is = null;
		BufferedReader br = null;
		try
		{
			is = new FileInputStream(file);
			br = new BufferedReader(new InputStreamReader(is), 8192);
			for (String line = br.readLine(); line != null; line = br.readLine())
			{
				output.add(line.trim());
			}
		}
		catch (Exception e)
		{
			// A read error ends the loop, and the lines read so far are returned.
			e.getMessage();
		}
		finally
		{
			try
			{
				is.close();
				br.close();
			}
			catch (Exception e)
			{
			}
		}
		return output;
	}
}
