package d;

public class DownActivityReq {
}
