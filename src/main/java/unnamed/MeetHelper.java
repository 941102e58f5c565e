package unnamed;

public class MeetHelper {
}
