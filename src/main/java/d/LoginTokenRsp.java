package d;

public class LoginTokenRsp {
}
