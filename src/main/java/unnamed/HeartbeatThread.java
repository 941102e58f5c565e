package unnamed;

public class HeartbeatThread {
}
