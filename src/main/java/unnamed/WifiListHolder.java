package unnamed;

public class WifiListHolder {
}
