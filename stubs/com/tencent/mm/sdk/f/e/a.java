// Stand-in for the pay service's SDK: the event of type 4 its event handler gets.
package com.tencent.mm.sdk.f.e;

public class a extends com.tencent.mm.sdk.d.a {
    @Override
    public int a() {
        return 4;
    }
}
