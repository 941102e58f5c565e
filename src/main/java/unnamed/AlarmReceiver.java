package unnamed;

public class AlarmReceiver {
}
