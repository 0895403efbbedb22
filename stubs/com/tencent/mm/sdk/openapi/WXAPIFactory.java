// Stand-in for the pay service's SDK: the pay app is not installed here. Only a test may say otherwise
// (setInstalled); requests sent then are kept in sentRequests. An intent carrying the int extra "errCode"
// is handed to the event handler as a reply with that code.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    private static boolean installed = false;
    public static final List<com.tencent.mm.sdk.d.a> sentRequests = new ArrayList<com.tencent.mm.sdk.d.a>();

    /** For tests only. */
    public static void setInstalled(boolean installed) {
        WXAPIFactory.installed = installed;
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean a() {
                return installed;
            }

            public boolean a(com.tencent.mm.sdk.d.a req) {
                return installed && sentRequests.add(req);
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra("errCode")) {
                    return false;
                }
                com.tencent.mm.sdk.d.b resp = new com.tencent.mm.sdk.d.b();
                resp.a = intent.getIntExtra("errCode", 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
