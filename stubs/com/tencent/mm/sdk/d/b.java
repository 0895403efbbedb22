// Stand-in for the pay service's SDK: a reply; a is its error code (0 = done).
package com.tencent.mm.sdk.d;

public class b {
    public int a;
}
