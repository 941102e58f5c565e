package unnamed;

public class CCRemoteServiceHandler {
}
