package com.google.gson.jpush.a.a;

final class u
  implements com.google.gson.jpush.o
{
  @Override
  public final <T> com.google.gson.jpush.n<T> a(com.google.gson.jpush.s gson, com.google.gson.jpush.d.a<T> typeToken)
  {
    Class<? super T> raw = typeToken.a();
    if ((!Enum.class.isAssignableFrom(raw)) || (raw == Enum.class))
      return null;
    // a constant with its own body is a subclass of the enum type
    Class enumType = raw.isEnum() ? raw : raw.getSuperclass();
    return new ai(enumType);
  }
}
