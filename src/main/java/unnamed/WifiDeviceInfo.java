package unnamed;

public class WifiDeviceInfo {
}
