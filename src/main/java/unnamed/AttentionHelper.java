package unnamed;

public class AttentionHelper {
}
