// Stand-in for the sign-in service's SDK: the password-login result callback.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;

public interface OnLoginCallback {
    void onError(String error);

    void onFail(FailResult failResult, PicDataInfo picDataInfo);

    void onFail(FailResult failResult, JumpResult jumpResult, PicDataInfo picDataInfo);

    void onSuccess();
}
