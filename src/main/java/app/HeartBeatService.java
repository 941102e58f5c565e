package app;

public class HeartBeatService {
}
