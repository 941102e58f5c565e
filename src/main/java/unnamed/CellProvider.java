package unnamed;

public class CellProvider {
}
