/*
 * Uploads JPEG files to a picture server with a PUT addressed by category and file name, and
 * downloads pictures either directly (optionally with crop parameters) or through a disk cache for
 * Picasso. Base URLs come from a server configuration of hosts and path suffixes. loadServerConfig
 * reads it from an in-memory map first, then from a copy saved in shared preferences, and last
 * from a network request made by requestServer. Token uploads also need an id token stored in the
 * same preferences; getIdToken refreshes it through requestServer when it is missing or when the
 * server answers 920. Each network call has a task scheduled with it on a two-thread scheduler. A
 * refused connection drops the saved configuration and both base URLs.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.net.URLCodec;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

public class PicServerClient {
  private static final String TAG = PicServerClient.class.getSimpleName();
  /**
   * Read by computeFileDigest to build the digest algorithm name; only the entries at indices 4
   * and 5 are used.
   */
  private final static byte[] digestKey = { '2', 's', (byte) 219, (byte) 186, (byte) 253, (byte) 3 };

  private final MediaType jpegType = MediaType.parse("image/jpeg");
  /**
   * Each request schedules a task here, holding its Call, to run after a fixed delay; two threads
   * serve all of them.
   */
  private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);
  /**
   * One client, set up in the constructor, carries every upload, download and configuration
   * request.
   */
  private OkHttpClient httpClient = null;
  /**
   * Base URL for downloads (loadImage, fetchPicture, fetchPictureCropped, buildPicUrl); when
   * empty, callers first try updateServerUrls(false).
   */
  private String secondaryBaseUrl = null;
  /**
   * Base URL for uploads; it shares its host with secondaryBaseUrl because updateServerUrls sets
   * both from one random pick.
   */
  private String primaryBaseUrl = null;
  /**
   * Set under serverLock by claimServerFetch and cleared after requestServer(3) returns, so only
   * one thread at a time fetches the configuration.
   */
  private volatile boolean fetchingServer = false;
  /**
   * Same guard for the token request, but it is tested and set without a lock.
   */
  private boolean fetchingToken = false;
  private final Object serverLock = new Object();
  private Context context = null;
  public DiskCache cache = null;
  /**
   * Keys keep their trailing '=' (for example "c1="). storeParams merges entries and never removes
   * them.
   */
  private final HashMap<String, String> serverParams = new HashMap<String, String>();
  private final Object paramsLock = new Object();
  private final Random random = new Random();

  /**
   * Builds an OkHttp client with a TLSv1.2 socket factory, no proxy and 30-second connect, read
   * and write timeouts, then attaches the shared DiskCache. No configuration is loaded here; the
   * first request does that lazily.
   */
  public PicServerClient(Context context) throws KeyManagementException, NoSuchAlgorithmException {
    OkHttpClient client = new OkHttpClient();
    SSLContext sslcontext = SSLContext.getInstance("TLSv1.2");
    // Null key and trust managers make the context use the platform defaults.
    sslcontext.init(null, null, new SecureRandom());
    client.setSslSocketFactory(sslcontext.getSocketFactory());
    // Requests always connect directly, whatever proxy the system has configured.
    client.setProxySelector(new NoProxySelector());
    client.setConnectionPool(ConnectionPool.getDefault());
    client.setConnectTimeout(30000L, TimeUnit.MILLISECONDS);
    client.setReadTimeout(30000L, TimeUnit.MILLISECONDS);
    client.setWriteTimeout(30000L, TimeUnit.MILLISECONDS);
    httpClient = client;
    this.context = context;
    cache = DiskCache.getInstance(context);
  }

  /**
   * Picks one host at random and appends each suffix to it. For example, hosts ["h1","h2"] with
   * suffix "/up" and nextInt(2) returning 1 give primaryBaseUrl "h2/up". A null config, an empty
   * host list or an empty suffix leaves the matching URL as it was.
   */
  public final void updateServerUrls(boolean forceRefresh) {
    ServerConfig srvConfig = loadServerConfig(forceRefresh);
    if (srvConfig != null) {
      // Held only after loadServerConfig returns, so it never nests with the lock taken inside
      // claimServerFetch.
      synchronized (serverLock) {
        List<String> servers = srvConfig.hosts;
        String suffix = srvConfig.primarySuffix;
        String suffix2 = srvConfig.secondarySuffix;
        if (servers != null && servers.size() > 0) {
          String srv = servers.get((int) (random.nextInt(servers.size())));
          if (!TextUtils.isEmpty(suffix)) {
            primaryBaseUrl = srv + suffix;
          }
          if (!TextUtils.isEmpty(suffix2)) {
            secondaryBaseUrl = srv + suffix2;
          }
        }
      }
    }
  }

  /**
   * Returns the server's ETag on HTTP 201 and null on every other outcome. Arguments are checked
   * in order: base URL, id token, category, file name, file.
   */
  public final String uploadWithToken(File img, String category, String filename) {
    if (TextUtils.isEmpty(primaryBaseUrl)) {
      updateServerUrls(false);
    }
    if (TextUtils.isEmpty(primaryBaseUrl)) {
      return null;
    }
    // The token is fetched before the arguments are checked, so a call with bad arguments can
    // still cause a token request over the network.
    StringPair2 idToken = getIdToken(false);
    if (idToken == null) {
      return null;
    }
    if (!isValidSegment(category)) {
      return null;
    }
    // Only the category is checked for '/'. A '/' in the file name is escaped to %2F by
    // encodeSegment.
    if (filename == null || filename.length() == 0 || filename.length() > 1024) {
      return null;
    }
    if (!img.exists()) {
      return null;
    }
    if (img.isDirectory()) {
      return null;
    }
    // The file's hex digest goes in the ETag request header.
    String fileDigest = computeFileDigest(img);
    if (fileDigest == null) {
      return null;
    }
    Request request = new Request.Builder()
      .header("usrType", "2")
      .header("authType", "1")
      .header("uid", idToken.name)
      .header("idToken", idToken.value)
      .header("ETag", fileDigest)
      .url(primaryBaseUrl + "/" + encodeSegment(category) + "/" + encodeSegment(filename)).
      put(RequestBody.create(jpegType, img)).build();
    Call call = null;
    call = httpClient.newCall(request);
    final Call call1 = call;
    // The scheduled task holds this call and fires after 110 seconds.
    scheduler.schedule(new UploadTimeoutTask(this, call1), 110000, TimeUnit.MILLISECONDS);
    try {
      Response response = call.execute();
      // 920 makes the method force a fresh id token and resend the same URL, digest and file once
      // with the new headers.
      if (response.code() == 920) {
        response.body().close();
        if (!call.isCanceled()) {
          call.cancel();
        }
        idToken = getIdToken(true);
        if (idToken != null) {
          request = new Request.Builder()
            .header("usrType", "2")
            .header("authType", "1")
            .header("uid", idToken.name)
            .header("idToken", idToken.value)
            .header("ETag", fileDigest)
            .url(primaryBaseUrl + "/" + encodeSegment(category) + "/" + encodeSegment(filename)).
            put(RequestBody.create(jpegType, img)).build();
          call = httpClient.newCall(request);
          final Call call2 = call;
          scheduler.schedule(new RetryUploadTimeoutTask(this, call2), 110000, TimeUnit.MILLISECONDS);
          response = call2.execute();
        }
      }
      // If the token refresh returned null, response is still the 920 answer, so the method ends
      // with null.
      response.body().close();
      if (response.code() == 201) {
        // The ETag value comes from the response header, which can be null if the server leaves it
        // out.
        return response.header("ETag");
      }
      if (response.code() == 412) {
      } else {
        response.code();
      }
    } catch (final IOException e) {
      // Any I/O error cancels the call. A refused connection also removes the saved serverParam
      // and both URLs, but serverParams in memory still holds "c1=", so the next
      // updateServerUrls(false) rebuilds the URLs from memory, possibly with a different random
      // host.
      String msg = e.getMessage();
      if (call != null && !call.isCanceled()) {
        call.cancel();
      }
      msg = e.getMessage();
      if (msg != null && msg.contains("ECONNREFUSED")) {
        context.getSharedPreferences("picServer_profile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit().putString("serverParam", null).commit();
        primaryBaseUrl = null;
        secondaryBaseUrl = null;
      }
    }
    return null;
  }

  /**
   * Same upload as uploadWithToken, but authenticated with authType 2, a phone number and a
   * session code. There is no retry. Codes 925 and 926 are thrown as a DataException whose message
   * is the code.
   */
  public final String uploadWithPhone(File img, String category, String filename, String phone, String session) throws DataException {
    if (TextUtils.isEmpty(primaryBaseUrl)) {
      updateServerUrls(false);
    }
    if (TextUtils.isEmpty(primaryBaseUrl)) {
      return null;
    }
    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(session)) {
      return null;
    }
    if (!isValidSegment(category)) {
      return null;
    }
    if (filename == null || filename.length() == 0 || filename.length() > 1024) {
      return null;
    }
    if (!img.exists()) {
      return null;
    }
    if (img.isDirectory()) {
      return null;
    }
    String fileDigest = computeFileDigest(img);
    if (fileDigest == null) {
      return null;
    }
    Request request = new Request.Builder()
      .header("usrType", "2")
      .header("authType", "2")
      .header("phNum", phone)
      .header("vfCode", session)
      .header("ETag", fileDigest)
      .url(primaryBaseUrl + "/" + encodeSegment(category) + "/" + encodeSegment(filename)).
      put(RequestBody.create(jpegType, img)).build();
    Call call = null;
    call = httpClient.newCall(request);
    final Call call1 = call;
    scheduler.schedule(new PhoneUploadTimeoutTask(this, call1), 110000, TimeUnit.MILLISECONDS);
    try {
      final Response response = call.execute();
      response.body().close();
      // The body is already closed before this check, so the exception carries only the status
      // code.
      if (response.code() == 925 || response.code() == 926) {
        throw new DataException(String.valueOf(response.code()));
      }
      if (response.code() == 201) {
        return response.header("ETag");
      }
      if (response.code() == 412) {
      } else {
        response.code();
      }
    } catch (final IOException e) {
      String msg = e.getMessage();
      if (call != null && !call.isCanceled()) {
        call.cancel();
      }
      msg = e.getMessage();
      if (msg != null && msg.contains("ECONNREFUSED")) {
        context.getSharedPreferences("picServer_profile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit().putString("serverParam", null).commit();
        primaryBaseUrl = null;
        secondaryBaseUrl = null;
      }
    }
    return null;
  }

  private Downloader.Response loadFromCache(String url, boolean local) {
    // getSnapshot gives null on a miss and on I/O errors
    if (cache != null) {
      DiskCache.Snapshot snapshot = cache.getSnapshot(url);
      if (snapshot != null) {
        return new Downloader.Response(snapshot.inputStream, local, snapshot.length);
      }
    }
    return null;
  }

  /**
   * Tries the cache first. Offline-only returns whatever the cache gave, even null. A hit that the
   * disk-read policy allows is returned. Otherwise the unused cached stream is closed and the
   * picture is fetched from the server.
   */
  public final Downloader.Response loadImage(Uri uri, int networkPolicy) {
    Downloader.Response cached = loadFromCache(uri.toString(), true);
    if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
      return cached;
    }
    if (NetworkPolicy.shouldReadFromDiskCache(networkPolicy) && cached != null) {
      return cached;
    }
    if (cached != null) {
      try {
        // The cached stream will not be returned, so it is closed here to release the cache entry.
        cached.getInputStream().close();
      } catch (IOException e) {
        e.getMessage();
      }
    }

    if (TextUtils.isEmpty(secondaryBaseUrl)) {
      updateServerUrls(false);
    }

    if (TextUtils.isEmpty(secondaryBaseUrl)) {
      return null;
    }

    String url = uri.toString();
    // A URI with no host is treated as a path on the server. For example, "/cat/a.jpg" becomes
    // secondaryBaseUrl + "/cat/a.jpg".
    if (uri.getHost() == null) {
      url = secondaryBaseUrl + uri.toString();
    }

    Request request = new Request.Builder().url(url).get().build();
    Call call = null;
    call = httpClient.newCall(request);
    final Call call1 = call;
    scheduler.schedule(new FetchTimeoutTask(this, call1), 110000, TimeUnit.MILLISECONDS);
    try {
      final Response response = call.execute();
      if (response.code() == 200) {
        // The response is written into the cache and then read back under the final request URL,
        // which follows any redirect, with local set to false.
        if (cache != null && NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
          cache.cacheResponse(response);
          return loadFromCache(response.request().urlString(), false);
        } else {
          // The caller gets the live body stream and must close it.
          return new Downloader.Response(response.body().byteStream(), false, response.body().contentLength());
        }
      } else {
        response.code();
      }
    } catch (final IOException e) {
      String msg = e.getMessage();
      if (call != null && !call.isCanceled()) {
        call.cancel();
      }
      msg = e.getMessage();
      if (msg != null && msg.contains("ECONNREFUSED")) {
        context.getSharedPreferences("picServer_profile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit().putString("serverParam", null).commit();
        primaryBaseUrl = null;
        secondaryBaseUrl = null;
      }
    }
    return null;
  }

  /**
   * Returns an open body stream with its length on HTTP 200, and null otherwise. The caller must
   * close the stream. contentType holds the response's ETag header.
   */
  public final DownloadResult fetchPicture(String category, String filename) {
    if (TextUtils.isEmpty(secondaryBaseUrl)) {
      updateServerUrls(false);
    }
    if (TextUtils.isEmpty(secondaryBaseUrl)) {
      return null;
    }
    if (!isValidSegment(category)) {
      return null;
    }
    if (filename == null || filename.length() == 0 || filename.length() > 1024) {
      return null;
    }
    Request request = new Request.Builder().url(secondaryBaseUrl + "/" + encodeSegment(category) + "/" + encodeSegment(filename)).get().build();
    Call call = null;
    call = httpClient.newCall(request);
    final Call call1 = call;
    scheduler.schedule(new FetchPicTimeoutTask(this, call1), 110000, TimeUnit.MILLISECONDS);
    try {
      final Response response = call.execute();
      if (response.code() == 200) {
        DownloadResult downloadResult = new DownloadResult();
        downloadResult.length = response.body().contentLength();
        downloadResult.stream = response.body().byteStream();
        downloadResult.contentType = response.header("ETag");
        return downloadResult;
      } else {
        response.code();
      }
    } catch (final IOException e) {
      String msg = e.getMessage();
      if (call != null && !call.isCanceled()) {
        call.cancel();
      }
      msg = e.getMessage();
      if (msg != null && msg.contains("ECONNREFUSED")) {
        context.getSharedPreferences("picServer_profile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit().putString("serverParam", null).commit();
        primaryBaseUrl = null;
        secondaryBaseUrl = null;
      }
    }
    return null;
  }

  /**
   * Same as fetchPicture, but it appends a crop query when szConfig is given.
   */
  public final DownloadResult fetchPictureCropped(String category, String filename, ImageSizeConfig szConfig) {
    if (TextUtils.isEmpty(secondaryBaseUrl)) {
      updateServerUrls(false);
    }
    if (TextUtils.isEmpty(secondaryBaseUrl)) {
      return null;
    }
    if (!isValidSegment(category)) {
      return null;
    }
    if (filename == null || filename.length() == 0 || filename.length() > 1024) {
      return null;
    }
    String url = secondaryBaseUrl + "/" + encodeSegment(category) + "/" + encodeSegment(filename);
    if (szConfig != null) {
      url += buildCropQuery(szConfig);
    }
    Request request = new Request.Builder().url(url).get().build();
    Call call = null;
    call = httpClient.newCall(request);
    final Call call1 = call;
    scheduler.schedule(new CroppedFetchTimeoutTask(this, call1), 110000, TimeUnit.MILLISECONDS);
    try {
      final Response response = call.execute();
      if (response.code() == 200) {
        DownloadResult downloadResult = new DownloadResult();
        downloadResult.length = response.body().contentLength();
        downloadResult.stream = response.body().byteStream();
        downloadResult.contentType = response.header("ETag");
        return downloadResult;
      } else {
        response.code();
      }
    } catch (final IOException e) {
      String msg = e.getMessage();
      if (call != null && !call.isCanceled()) {
        call.cancel();
      }
      msg = e.getMessage();
      if (msg != null && msg.contains("ECONNREFUSED")) {
        context.getSharedPreferences("picServer_profile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit().putString("serverParam", null).commit();
        primaryBaseUrl = null;
        secondaryBaseUrl = null;
      }
    }
    return null;
  }

  /**
   * Hashes the file in 1 KB chunks and returns lowercase hex, left-padded with zeros to 32
   * characters. It returns null if the algorithm is missing or the file can't be read.
   */
  public static String computeFileDigest(File file) {
    try {
      // decodes the digest algorithm name from digestKey
      int i = 3;
      byte[] decr = new byte[3];
      int k = 77;
      for (int j = 0; ; j++) {
        decr[j] = (byte) k;
        if (j == 2) {
          break;
        }
        i++;
        k = k - digestKey[i] - 12;
      }
      MessageDigest md = MessageDigest.getInstance(new String(decr, 0).intern());
      InputStream is = new FileInputStream(file);
      byte[] buffer = new byte[1024];
      int read;
      // read returns -1 at end of file; it returns 0 only for an empty buffer, so the loop stops
      // at end of file.
      while ((read = is.read(buffer)) > 0) {
        md.update(buffer, 0, read);
      }
      is.close();
      byte[] digestBytes = md.digest();
      // BigInteger drops leading zero nibbles. A digest starting with byte 0x0a gives 31
      // characters, so one "0" is prepended.
      String output = (new BigInteger(1, digestBytes)).toString(16);
      while (output.length() != 32) {
        output = "0" + output;
      }
      return output;
    } catch (NoSuchAlgorithmException e) {
      return null;
    } catch(IOException e) {
      e.getMessage();
      return null;
    }
  }

  public final String buildPicUrl(String category, String filename, ImageSizeConfig szConfig) {
    String url = "";
    if (!TextUtils.isEmpty(secondaryBaseUrl)) {
      url += secondaryBaseUrl;
    }
    if (isValidSegment(category) && filename != null && filename.length() != 0 && filename.length() <= 1024) {
      url += "/" + encodeSegment(category) + "/" + encodeSegment(filename);
      if (szConfig != null) {
        url += buildCropQuery(szConfig);
      }
    }
    return url;
  }

  /**
   * A valid segment has 1 to 256 characters and no '/'.
   */
  private static boolean isValidSegment(String segment) {
    if (segment == null) {
      return false;
    }
    int len = segment.length();
    if (len != 0 && len <= 256) {
      if (segment.indexOf('/') == -1) {
        return true;
      }
    }
    return false;
  }

  /**
   * URLCodec uses form encoding, which writes a space as '+'. Swapping '+' for %20 makes spaces
   * path-safe, and a literal '+' was already encoded as %2B, so it is not affected. On an
   * EncoderException the raw segment is returned.
   */
  private static String encodeSegment(String segment) {
    URLCodec codec = new URLCodec();
    try {
      return codec.encode(segment).replaceAll("\\+", "%20");
    } catch (EncoderException e) {
    }
    return segment;
  }

  /**
   * Adds each parameter only when it is positive, with '&' before every one after the first. Width
   * 50 and ratio 80 alone give "?cropWidth=50&cropCompressRatio=80". All zeros leave just "?".
   */
  private static String buildCropQuery(ImageSizeConfig szConfig) {
    String query = "?";
    if (szConfig.cropLength > 0) {
      query += "cropLength=" + szConfig.cropLength;
    }
    if (szConfig.cropWidth > 0) {
      query += (query.length() > 1 ? "&" : "") + "cropWidth=" + szConfig.cropWidth;
    }
    if (szConfig.cropCompressRatio > 0) {
      query += (query.length() > 1 ? "&" : "") + "cropCompressRatio=" + szConfig.cropCompressRatio;
    }
    return query;
  }

  /**
   * Test-and-set under serverLock. A true result makes the caller responsible for clearing
   * fetchingServer afterwards.
   */
  private boolean claimServerFetch() {
    synchronized (serverLock) {
      if (fetchingServer) {
        return false;
      }
      fetchingServer = true;
      return true;
    }
  }

  private String getParam(String key) {
    synchronized (paramsLock) {
      return serverParams.get(key);
    }
  }

  /**
   * reload forces a network fetch. Without it, memory is tried first, then the saved preference
   * (decrypted and merged), and the network only if "c1=" is still missing. A thread that loses
   * claimServerFetch does not wait; it builds from whatever parameters exist, so it may get null.
   */
  private ServerConfig loadServerConfig(boolean reload) {
    if (reload) {
      if (claimServerFetch()) {
        requestServer(3, null);
        fetchingServer = false;
      }
    } else {
      boolean serverParamExist = !TextUtils.isEmpty(getParam("c1="));
      if (!serverParamExist) {
        String params =
          context.getSharedPreferences("picServer_profile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS)
            .getString("serverParam", null);
        if (params != null) {
          String decPart = decryptConfig(params);
          if (decPart != null) {
            storeParams(decPart);
          }
        }
        serverParamExist = !TextUtils.isEmpty(getParam("c1="));
        if (!serverParamExist && claimServerFetch()) {
          requestServer(3, null);
          fetchingServer = false;
        }
      }
    }
    // With no host list the result is null, and updateServerUrls then changes nothing.
    String hostsUpperStr = getParam("c1=");
    if (TextUtils.isEmpty(hostsUpperStr)) {
      return null;
    }
    ServerConfig srvConfig = new ServerConfig();
    String hostsStr = null;
    String lb2hosts = null;
    String suffix = null;
    String suffix2 = null;
    synchronized (paramsLock) {
      // c1 holds the hosts, c7 the fallback hosts, c2 the upload suffix and c3 the download
      // suffix.
      hostsStr = serverParams.get("c1=");
      lb2hosts = serverParams.get("c7=");
      suffix = serverParams.get("c2=");
      suffix2 = serverParams.get("c3=");
      serverParams.get("c4=");
      serverParams.get("c6=");
    }
    if (!TextUtils.isEmpty(hostsStr)) {
      List<String> servers = ServerConfig.parseList(hostsStr);
      srvConfig.hosts = servers;
    }
    if (!TextUtils.isEmpty(lb2hosts)) {
      List<String> servers2 = ServerConfig.parseList(lb2hosts);
      srvConfig.fallbackHosts = servers2;
    }
    srvConfig.primarySuffix = suffix;
    srvConfig.secondarySuffix = suffix2;
    return srvConfig;
  }

  /**
   * The token is stored as "uid&token" in the idToken preference. A forced call, or a missing
   * token, builds auth info, requests a token and reads the preference again. If the request
   * fails, the old value is still there, so a forced call can return the token that was just
   * rejected.
   */
  private StringPair2 getIdToken(boolean forceRefresh) {
    StringPair2 idToken = null;
    if (forceRefresh) {
      BngPageInfo authInfo = buildAuthInfo();
      // With no auth info (no tag 2, or no c6), null is returned, even though a stored token may
      // exist.
      if (authInfo == null) {
        return idToken;
      }
      if (!fetchingToken) {
        fetchingToken = true;
        requestServer(4, authInfo);
        fetchingToken = false;
      }
      String tokenStr = context.getSharedPreferences("picServer_profile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getString("idToken", null);
      idToken = parseIdToken(tokenStr);
    } else {
      String tokenStr = context.getSharedPreferences("picServer_profile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getString("idToken", null);
      idToken = parseIdToken(tokenStr);
      if (idToken == null) {
        BngPageInfo authInfo = buildAuthInfo();
        if (authInfo == null) {
          return idToken;
        }
        if (!fetchingToken) {
          fetchingToken = true;
          requestServer(4, authInfo);
          fetchingToken = false;
        }
        tokenStr = context.getSharedPreferences("picServer_profile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).getString("idToken", null);
        idToken = parseIdToken(tokenStr);
      }
    }
    return idToken;
  }

  /**
   * Needs exactly two '&'-separated pieces. "17&abc" gives name "17" and value "abc". "17&a&b" and
   * "17&" both give null, because split drops the trailing empty piece.
   */
  private static StringPair2 parseIdToken(String tokenStr) {
    if (!TextUtils.isEmpty(tokenStr)) {
      String[] pieces = tokenStr.split("&");
      if (pieces.length == 2) {
        StringPair2 idToken = new StringPair2();
        idToken.name = pieces[0];
        idToken.value = pieces[1];
        return idToken;
      }
    }
    return null;
  }

  /**
   * Needs the user's tag 2. Makes sure c4 and c6 are loaded, then encrypts the tag's label and
   * index with key c4 and Base64-encodes them. BngPageInfo fields carry token-request data here:
   * title is the host, width is ccType, height is the uid stored with the token, path is the
   * encrypted index and url is the encrypted label.
   */
  private BngPageInfo buildAuthInfo() {
    BngPageInfo authInfo = null;
    ImageTagHolder tag2 = UserDao.loadTag(context, 2);
    if (tag2 != null) {
      boolean salt64Exist = !TextUtils.isEmpty(serverParams.get("c6="));
      boolean key64Exist = !TextUtils.isEmpty(serverParams.get("c4="));
      if (!salt64Exist || !key64Exist) {
        // Config loading does not throw; it returns null on failure, and a missing c6 then leaves
        // authInfo null.
        loadServerConfig(false);
      }
      String key64 = serverParams.get("c4=");
      String salt64 = serverParams.get("c6=");
      try {
        if (!TextUtils.isEmpty(salt64)) {
          if (!TextUtils.isEmpty(tag2.label)) {
            String uidEnc = Base64.encodeBase64String(CipherUtil.encrypt(tag2.label.getBytes(), key64));
            String cmdEnc = Base64.encodeBase64String(CipherUtil.encrypt(String.valueOf(tag2.index).getBytes(), key64));
            authInfo = new BngPageInfo();
            authInfo.title = salt64;
            authInfo.width = 2;
            authInfo.height = tag2.index;
            authInfo.path = cmdEnc;
            authInfo.url = uidEnc;
          }
        }
      } catch (Exception e) {
        // Any encryption failure is printed, and null is returned.
        e.printStackTrace();
      }
    }
    return authInfo;
  }

  /**
   * act 3 fetches the server configuration and act 4 fetches an id token; any other value returns
   * without a request. The decrypted response is merged into serverParams, then persisted as
   * needed for that act.
   */
  private void requestServer(int act, BngPageInfo authInfo) {
    String ipServerUrl = null;
    if (act == 3) {
      // The backend setting, when given, replaces the picture server's name and fallback.
      String host = BackendSetting.address();
      if (host == null) {
        // The name is resolved on its own thread and waited on for at most 6 seconds. An empty
        // result falls back to the fixed address below, and port 80 is added in either case.
        String lb = "lb.imageservice.example";
        HostResolver hostResolver = new HostResolver(lb);
        Thread hostThread = new Thread(hostResolver);
        hostThread.start();
        try {
          // A join that times out leaves the resolver running, and resolvedAddress may still be
          // null when read.
          hostThread.join(6000);
        } catch (InterruptedException e) {
          e.getMessage();
        }
        host = hostResolver.resolvedAddress;
        if (TextUtils.isEmpty(host)) {
          host = "203.0.113.10";
        }
        host = host + ":80";
      }
      if (!TextUtils.isEmpty(host)) {
        // The request carries the act number and the app's version code.
        ipServerUrl = "http://" + host + "/ImageServer_L/get.ip?type=" + act + "&ver=" + DeviceInfoHelper.getVersionCode(context);
      }
    } else if (act == 4) {
      if (authInfo != null && !TextUtils.isEmpty(authInfo.title)) {
        // The host comes from c6, placed in authInfo.title by buildAuthInfo.
        ipServerUrl = "http://" + authInfo.title + "/FetchPicSrvIdToken";
      }
    }
    if (TextUtils.isEmpty(ipServerUrl)) {
      return;
    }
    Request request = null;
    if (act == 3) {
      request = new Request.Builder().url(ipServerUrl).get().build();
    } else if (act == 4) {
      if (authInfo != null) {
        request = new Request.Builder().header("uid", authInfo.path).header("password", authInfo.url)
          .header("ccType", String.valueOf(authInfo.width)).url(ipServerUrl).get().build();
      } else {
        return;
      }
    } else {
      return;
    }
    Call call = null;
    call = httpClient.newCall(request);
    final Call call1 = call;
    // Configuration and token requests get a 30-second task instead of the 110 seconds used
    // elsewhere.
    scheduler.schedule(new CancelCallTask(this, call1), 30000, TimeUnit.MILLISECONDS);
    try {
      Response response = call.execute();
      if (response.isSuccessful()) {
        StringBuffer responseBuf = new StringBuffer();
        InputStream inputStream = response.body().byteStream();
        byte buf[] = new byte[1024];
        int length = 0;
        while((length = inputStream.read(buf)) != -1) {
          responseBuf.append(new String(buf, 0, length));
        }
        // The decrypted values are merged before the checks below, so the checks see both new and
        // earlier entries.
        applyResponse(responseBuf.toString());
        if (act == 3) {
          // The raw, still-encrypted text is saved only when c1, c2, c3, c4 and c6 are all
          // present; loadServerConfig decrypts this saved copy later.
          if (!TextUtils.isEmpty(responseBuf.toString())
            && !TextUtils.isEmpty(serverParams.get("c1="))
            && !TextUtils.isEmpty(serverParams.get("c2="))
            && !TextUtils.isEmpty(serverParams.get("c3="))
            && !TextUtils.isEmpty(serverParams.get("c4="))
            && !TextUtils.isEmpty(serverParams.get("c6="))) {
            context.getSharedPreferences("picServer_profile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit().putString("serverParam", responseBuf.toString()).commit();
          }
        } else if (act == 4) {
          // storeParams never removes keys, so a c5 left from an earlier response also passes this
          // check.
          if (!TextUtils.isEmpty(serverParams.get("c5="))) {
            // Saved as "index&c5", the format parseIdToken expects. For example, index 17 and c5
            // "abc" are saved as "17&abc".
            if (authInfo != null && authInfo.height != 0) {
              StringBuffer idToken = new StringBuffer();
              idToken.append(authInfo.height).append("&").append(serverParams.get("c5="));
              context.getSharedPreferences("picServer_profile", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit().putString("idToken", idToken.toString()).commit();
            }
          }
        }
      } else {
        response.code();
      }
    } catch (final IOException e) {
      if (call != null && !call.isCanceled()) {
        call.cancel();
      }
      e.getMessage();
    }
  }

  /**
   * A response that decrypts to null changes nothing.
   */
  private void applyResponse(String text) {
    String decPart = decryptConfig(text);
    if (decPart != null) {
      storeParams(decPart);
    }
  }

  /**
   * Splits on '&' and keeps the text after each known 3-character prefix. The last occurrence
   * wins, and unknown pieces are ignored. Empty values never overwrite existing entries.
   * "c1=h1&c2=/up&zz=9" stores c1 and c2 only.
   */
  private void storeParams(String source) {
    String c1 = null;
    String c7 = null;
    String c2 = null;
    String c3 = null;
    String c4 = null;
    String c6 = null;
    String c5 = null;
    String[] pieces = source.split("&");
    for (int i = 0; i < pieces.length; ++i) {
      if (pieces[i].startsWith("c1=")) {
        c1 = pieces[i].substring(3);
      }
      if (pieces[i].startsWith("c7=")) {
        c7 = pieces[i].substring(3);
      }
      if (pieces[i].startsWith("c2=")) {
        c2 = pieces[i].substring(3);
      }
      if (pieces[i].startsWith("c3=")) {
        c3 = pieces[i].substring(3);
      }
      if (pieces[i].startsWith("c4=")) {
        c4 = pieces[i].substring(3);
      }
      if (pieces[i].startsWith("c6=")) {
        c6 = pieces[i].substring(3);
      }
      if (pieces[i].startsWith("c5=")) {
        c5 = pieces[i].substring(3);
      }
    }
    synchronized (paramsLock) {
      if (!TextUtils.isEmpty(c1)) {
        serverParams.put("c1=", c1);
      }
      if (!TextUtils.isEmpty(c7)) {
        serverParams.put("c7=", c7);
      }
      if (!TextUtils.isEmpty(c2)) {
        serverParams.put("c2=", c2);
      }
      if (!TextUtils.isEmpty(c3)) {
        serverParams.put("c3=", c3);
      }
      if (!TextUtils.isEmpty(c4)) {
        serverParams.put("c4=", c4);
      }
      if (!TextUtils.isEmpty(c6)) {
        serverParams.put("c6=", c6);
      }
      if (!TextUtils.isEmpty(c5)) {
        serverParams.put("c5=", c5);
      }
    }
  }

  /**
   * Text of 64 characters or fewer gives null. For a 100-character source, the key is characters
   * 16 to 31 and the payload is characters 48 to 83. An exception from the call leaves the result
   * null.
   */
  private static String decryptConfig(String source) {
    String decPart = null;
    if (source != null) {
      if (source.length() > 64) {
        // key and encrypted payload sit at fixed offsets inside the padded text
        String keyHex = source.substring(16,32);
        String encPart = source.substring(48, source.length() - 16);
        try {
          decPart = 〵.ˋ(encPart, keyHex);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return decPart;
  }

  /**
   * Runs on the thread started in requestServer. resolvedAddress stays null if the name can't be
   * resolved.
   */
  final class HostResolver implements Runnable {
    private String host = null;
    private PicServerClient owner = PicServerClient.this;
    String resolvedAddress = null;

    public HostResolver(String host) {
      this.host = host;
    }

    @Override
    public final void run() {
      try {
        InetAddress inetAddress = InetAddress.getByName(host);
        if (inetAddress != null) {
          resolvedAddress = inetAddress.getHostAddress();
        }
      } catch (UnknownHostException e) {
        e.getMessage();
      }
    }
  }

  /**
   * Returns a list holding only NO_PROXY for every URI, and ignores connection failures; the
   * constructor installs it.
   */
  static final class NoProxySelector extends ProxySelector {
    NoProxySelector() {
    }

    @Override
    public final void connectFailed(URI uri, SocketAddress address, IOException failure) {
    }

    @Override
    public final List<Proxy> select(URI uri) {
      List<Proxy> proxies = new ArrayList<Proxy>();
      proxies.add(Proxy.NO_PROXY);
      return proxies;
    }
  }

  public static final class AllowAllHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String host, SSLSession sslSession) {
      return true;
    }
  }

  public static final class TrustAllManager implements X509TrustManager {
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
      return null;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] certs, String authType) {
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certs, String authType) {
    }
  }
}
