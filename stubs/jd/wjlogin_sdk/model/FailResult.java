// Stand-in for the sign-in service's SDK: a failure with its reply code and message.
package jd.wjlogin_sdk.model;

public class FailResult {
    private final int replyCode;
    private final String message;

    public FailResult(int replyCode, String message) {
        this.replyCode = replyCode;
        this.message = message;
    }

    public int getReplyCode() {
        return replyCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "FailResult{replyCode=" + replyCode + ", message=" + message + "}";
    }
}
