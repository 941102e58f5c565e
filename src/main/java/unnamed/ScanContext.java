package unnamed;

public class ScanContext {
}
