// Stand-in for the sign-in service's SDK: the callback of the image code and phone number check.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;

public interface CheckImageCodeAndPhoneNumCallBack {
    void onError(String error);

    void onFail(FailResult failResult, PicDataInfo picDataInfo);

    void onSuccess();
}
