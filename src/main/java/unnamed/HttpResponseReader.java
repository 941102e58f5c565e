/*
 * Holds an HTTP client with 20-second connect and socket-read timeouts and turns a stored response
 * entity into a string.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class HttpResponseReader
{
  private InputStream stream = null;
  HttpEntity entity = null;
  DefaultHttpClient client;

  public HttpResponseReader()
  {
    BasicHttpParams params = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(params, 20000);
    HttpConnectionParams.setSoTimeout(params, 20000);
    this.client = new DefaultHttpClient(params);
  }

  public final String readEntity()
  {
    try
    {
      if (this.entity != null)
      {
        // UTF-8 is used only when the entity declares no charset of its own; a null entity or an
        // IOException both yield null.
        return EntityUtils.toString(this.entity, "UTF-8");
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return null;
  }
}
