package unnamed;

public class CellInfoHolder {
}
