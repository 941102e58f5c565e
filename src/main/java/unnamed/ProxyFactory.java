/*
 * Wraps a DataSource, which answers queries, indexed lookups and commands, in a DataSourceAdapter
 * and returns it typed as a plain Object.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;

class ProxyFactory {
	
	interface DataSource {
		List<Object> queryItems(String query, int limit);

		Object getItemAt(int position);
		Object getItem(int position);
		boolean onCommand(int code,int viewId,Bundle args);
	}
	
    public static Object create(DataSource source) {
        return new DataSourceAdapter(source);
    }
	
}
