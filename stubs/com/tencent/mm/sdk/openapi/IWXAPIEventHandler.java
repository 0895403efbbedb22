// Stand-in for the pay service's SDK: receives the pay app's requests and replies.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(com.tencent.mm.sdk.d.a req);

    void onResp(com.tencent.mm.sdk.d.b resp);
}
