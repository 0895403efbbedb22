// Stand-in for the sign-in service's SDK: the result callback of calls that answer nothing but success.
package jd.wjlogin_sdk.common.listener;

import jd.wjlogin_sdk.model.FailResult;

public interface OnCommonCallback {
    void onError(String error);

    void onFail(FailResult failResult);

    void onSuccess();
}
