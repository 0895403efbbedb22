/*
 * Rewrites a reader's cached peek state in place. A reader of type ao handles this itself through
 * o(). For any other reader, state 13, 12 or 14 is replaced by 9, 8 or 10 respectively, and any
 * other state fails with an IllegalStateException built from the reader's current details.
 */
package com.google.gson.jpush.c;

import com.google.gson.jpush.a.a.ao;
import com.google.gson.jpush.a.ak;

final class b extends ak
{
  private static final String[] b;

  static
  {
    // XOR-decodes the masked message parts
    String[] strings = { "", "", "", "" };
    for (int n = 0; n < strings.length; n++)
    {
      char[] chars = strings[n].toCharArray();
      int index = 0;
      do
      {
        int key;
        switch (index % 5)
        {
        case 0:
          key = 5;
          break;
        case 1:
          key = 87;
          break;
        case 2:
          key = 32;
          break;
        case 3:
          key = 97;
          break;
        default:
          key = 89;
          break;
        }
        chars[index] = (char)(key ^ chars[index]);
        index++;
      }
      while (index < chars.length);
      strings[n] = new String(chars).intern();
    }
    b = strings;
  }

  @Override
  public final void a(a reader)
  {
    if ((reader instanceof ao))
    {
      ((ao)reader).o();
      return;
    }
    int peeked = reader.i;
    // A cached state of 0 is first filled in by access$1200, so the mapping below always works on
    // a computed state.
    if (peeked == 0)
      peeked = a.access$1200(reader);
    if (peeked == 13)
      reader.i = 9;
    else if (peeked == 12)
      reader.i = 8;
    else if (peeked == 14)
      reader.i = 10;
    else
      throw new IllegalStateException(new StringBuilder(b[3]).append(reader.f()).append(b[0]).append(a.access$1300(reader)).append(b[2]).append(reader.u()).append(b[1]).append(reader.q()).toString());
  }
}
