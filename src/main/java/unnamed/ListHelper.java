package unnamed;

public class ListHelper {
}
