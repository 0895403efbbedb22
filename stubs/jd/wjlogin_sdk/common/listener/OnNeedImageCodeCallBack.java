// Stand-in for the sign-in service's SDK: the callback telling whether registration needs an image code.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;

public interface OnNeedImageCodeCallBack {
    void onError(String error);

    void onFail(FailResult failResult);

    void onSuccess(PicDataInfo picDataInfo);
}
