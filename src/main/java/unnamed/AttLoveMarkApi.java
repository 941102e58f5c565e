package unnamed;

public class AttLoveMarkApi {
}
