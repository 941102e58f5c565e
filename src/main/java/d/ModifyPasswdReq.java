package d;

public class ModifyPasswdReq {
}
