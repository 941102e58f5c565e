package d;

public class ActivityItemOperRsp {
}
