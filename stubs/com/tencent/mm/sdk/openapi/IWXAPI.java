// Stand-in for the pay service's SDK: the app's handle on the pay app. a() tells whether the pay app is
// installed, a(req) sends it a request, handleIntent hands an intent's reply to the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean a();

    boolean a(com.tencent.mm.sdk.d.a req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
