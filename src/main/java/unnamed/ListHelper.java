package unnamed;

/**
 * One of the helpers that CCRemoteServiceImpl holds for the life of the service; no caller uses
 * any member of it, so it has none.
 */
public class ListHelper {
}
