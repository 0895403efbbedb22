// Stand-in for the sign-in service's SDK: the callback of a new image code.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;

public interface OnRefreshCheckCodeCallback {
    void onSuccess(PicDataInfo picDataInfo);

    void onFail(FailResult failResult);

    void onError(String error);
}
