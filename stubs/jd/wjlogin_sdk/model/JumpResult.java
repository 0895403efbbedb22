// Stand-in for the sign-in service's SDK: the jump data of a failed login (the app only names the type).
package jd.wjlogin_sdk.model;

public class JumpResult {
}
