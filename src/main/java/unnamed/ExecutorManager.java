package unnamed;

public class ExecutorManager {
}
