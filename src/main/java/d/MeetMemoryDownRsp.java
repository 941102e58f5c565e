package d;

public class MeetMemoryDownRsp {
}
