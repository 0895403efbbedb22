// Stand-in for the sign-in service's SDK: the callback of an unbind SMS code request (seconds until a new one).
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;

public interface OnGetMessagePwdExpireTimeCallback {
    void onError(String error);

    void onFail(FailResult failResult);

    void onSuccess(int seconds);
}
