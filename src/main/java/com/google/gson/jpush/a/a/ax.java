/*
 * Builds a reflection-based adapter for class types: the factory method asks the constructor
 * source `a` for an instance creator, then collects a map from JSON name to bound field and hands
 * both to az. The map is filled by walking from the requested class up through each superclass to
 * Object. At each level every field's generic type is resolved against that level's type token,
 * fields the excluder rejects in both directions are skipped, and the rest are made accessible.
 * Each field gets one ay per name, and a name already taken by an earlier field aborts with
 * IllegalArgumentException.
 */
package com.google.gson.jpush.a.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ax
  implements com.google.gson.jpush.o
{
  private static final String d;
  private final com.google.gson.jpush.a.ai c;
  final com.google.gson.jpush.a.t a;
  private final com.google.gson.jpush.r b;

  static
  {
    // XOR-decodes the masked string constant
    char[] chars = "".toCharArray();
    int index = 0;
    do
    {
      int key;
      switch (index % 5)
      {
      case 0:
        key = 76;
        break;
      case 1:
        key = 63;
        break;
      case 2:
        key = 91;
        break;
      case 3:
        key = 10;
        break;
      default:
        key = 5;
        break;
      }
      chars[index] = (char)(key ^ chars[index]);
      index++;
    }
    while (index < chars.length);
    d = new String(chars).intern();
  }

  public ax(com.google.gson.jpush.a.t constructors, com.google.gson.jpush.r namingStrategy, com.google.gson.jpush.a.ai excluder)
  {
    this.a = constructors;
    this.b = namingStrategy;
    this.c = excluder;
  }

  /**
   * Returns the annotation's primary name followed by its alternates, or only the naming
   * strategy's name when the field has no annotation. The primary name always comes first, and the
   * caller relies on that order when it disables writing for every later name.
   */
  private List<String> a(Field field)
  {
    com.google.gson.jpush.r namingStrategy = this.b;
    com.google.gson.jpush.b.d annotation = field.getAnnotation(com.google.gson.jpush.b.d.class);
    List<String> names = new LinkedList<String>();
    if (annotation == null)
    {
      names.add(namingStrategy.a(field));
    }
    else
    {
      names.add(annotation.a());
      for (String alternate : annotation.b())
        names.add(alternate);
    }
    return names;
  }

  private Map<String, ba> a(com.google.gson.jpush.s gson, com.google.gson.jpush.d.a<?> typeToken, Class<?> raw)
  {
    // LinkedHashMap keeps insertion order, so a class's own fields come before the fields it
    // inherits.
    Map<String, ba> boundFields = new LinkedHashMap<String, ba>();
    // An interface yields an empty map without any scanning.
    if (raw.isInterface())
      return boundFields;
    Type declaredType = typeToken.b();
    // walk up the class hierarchy, resolving each level against the declared type
    while (raw != Object.class)
    {
      for (Field field : raw.getDeclaredFields())
      {
        boolean serialize = a(field, true);
        boolean deserialize = a(field, false);
        if ((!serialize) && (!deserialize))
          continue;
        field.setAccessible(true);
        Type fieldType = com.google.gson.jpush.a.s.a(typeToken.b(), raw, field.getGenericType());
        List<String> names = a(field);
        ba previous = null;
        for (int i = 0; i < names.size(); i++)
        {
          String name = names.get(i);
          // only the first name is used when writing
          if (i != 0)
            serialize = false;
          com.google.gson.jpush.d.a fieldTypeToken = com.google.gson.jpush.d.a.a(fieldType);
          boolean primitive = com.google.gson.jpush.a.j.a((Type)fieldTypeToken.a());
          ba replaced = boundFields.put(name, new ay(this, name, serialize, deserialize, gson, field, fieldTypeToken, primitive));
          // previous keeps only the first entry that a put replaced. All names are inserted before
          // the check, so the map already holds the new field when the exception is thrown.
          if (previous == null)
            previous = replaced;
        }
        if (previous != null)
          throw new IllegalArgumentException(declaredType + d + previous.g);
      }
      // Resolves the superclass's generic type against the current token, so a type variable bound
      // lower down is carried upward. For example, while scanning Sub extends Base<String>, the
      // field type T in Base becomes String at the next level.
      typeToken = com.google.gson.jpush.d.a.a(com.google.gson.jpush.a.s.a(typeToken.b(), raw, raw.getGenericSuperclass()));
      raw = typeToken.a();
    }
    return boundFields;
  }

  private boolean a(Field field, boolean serialize)
  {
    com.google.gson.jpush.a.ai excluder = this.c;
    // A field is usable in a direction only if neither its declared type nor the field itself is
    // excluded for that direction.
    return (!excluder.a(field.getType(), serialize)) && (!excluder.a(field, serialize));
  }

  @Override
  public final <T> com.google.gson.jpush.n<T> a(com.google.gson.jpush.s gson, com.google.gson.jpush.d.a<T> typeToken)
  {
    Class<? super T> raw = typeToken.a();
    // Primitive classes are not assignable to Object, so this factory returns null for them.
    if (!Object.class.isAssignableFrom(raw))
      return null;
    com.google.gson.jpush.a.i constructor = this.a.a(typeToken);
    return new az<T>(constructor, a(gson, typeToken, raw), (byte)0);
  }
}
