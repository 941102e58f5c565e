package unnamed;

public class LocationHolder {
}
