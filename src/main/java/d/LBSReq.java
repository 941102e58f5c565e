package d;

public class LBSReq {
}
