package unnamed;

public class FileManager {
}
