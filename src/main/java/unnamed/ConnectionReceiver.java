package unnamed;

public class ConnectionReceiver {
}
