// Stand-in for the pay service's SDK: the base of requests and replies its event handler gets; a() is the type.
package com.tencent.mm.sdk.d;

public class a {
    public int a() {
        return 0;
    }
}
