package d;

public class DownUniTabRecWithCIDReq {
}
