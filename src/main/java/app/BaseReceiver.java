package app;

public class BaseReceiver {
}
