// Stand-in for the sign-in service's SDK: the callback of a jump token request (base address and token).
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;

public interface OnReqJumpTokenCallback {
    void onError(String error);

    void onFail(FailResult failResult);

    void onSuccess(String url, String token);
}
