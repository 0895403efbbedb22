// Stand-in for the pay service's SDK: a pay request; c is the pay order the page hands over.
package com.tencent.mm.sdk.e.d;

public class a extends com.tencent.mm.sdk.d.a {
    public String c;
}
