/*
 * Holds a public array of two alternative upload endpoint URLs.
 */
package unnamed;

/**
 * Endpoint routing constants.
 */
public final class Endpoints {

    public static final String[] urls = {
            "http://alog.umeng.com/app_logs",
            "http://alog.umeng.co/app_logs",
    };

}
