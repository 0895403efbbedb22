package com.google.gson.jpush.a.a;

import java.io.IOException;
import java.lang.reflect.Field;

final class ay extends ba
{
  final ax f;
  final com.google.gson.jpush.s b;
  final Field c;
  final com.google.gson.jpush.d.a d;
  final boolean e;
  final com.google.gson.jpush.n<?> a;

  ay(ax factory, String name, boolean serialize, boolean deserialize, com.google.gson.jpush.s gson, Field field, com.google.gson.jpush.d.a typeToken, boolean primitive)
  {
    super(name, serialize, deserialize);
    this.f = factory;
    this.b = gson;
    this.c = field;
    this.d = typeToken;
    this.e = primitive;
    // an annotated field may name its own adapter; otherwise gson supplies one
    com.google.gson.jpush.b.c annotation = field.getAnnotation(com.google.gson.jpush.b.c.class);
    com.google.gson.jpush.n<?> adapter = null;
    if (annotation != null)
      adapter = an.a(factory.a, gson, typeToken, annotation);
    if (adapter == null)
      adapter = gson.a(typeToken);
    this.a = adapter;
  }

  @Override
  final void a(com.google.gson.jpush.c.a reader, Object target) throws IllegalAccessException
  {
    Object value = this.a.a(reader);
    // a null value never overwrites a primitive field
    if ((value != null) || (!this.e))
      this.c.set(target, value);
  }

  @Override
  final void a(com.google.gson.jpush.c.d writer, Object target) throws IOException, IllegalAccessException
  {
    Object value = this.c.get(target);
    new bf(this.b, this.a, this.d.b()).a(writer, value);
  }

  @Override
  public final boolean a(Object target) throws IllegalAccessException
  {
    // a field that refers back to its own owner is skipped
    return (this.h) && (this.c.get(target) != target);
  }
}
