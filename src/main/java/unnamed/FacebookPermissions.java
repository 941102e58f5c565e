/*
 * Permission names that FacebookPoster asks for when it starts Facebook authorization.
 */
package unnamed;

public final class FacebookPermissions {
    
    public final static String[] permissions = { "offline_access", "publish_stream", 
                                    "user_photos", "publish_checkins", "photo_upload" };
}
