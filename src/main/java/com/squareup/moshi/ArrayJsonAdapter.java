/*
 * Maps between Java arrays and JSON by handing each element to an adapter for the component type.
 * fromJson gathers the elements into a list first, because the array length is not known until
 * reader.j() returns false, then copies them into an array of the element class. toJson writes
 * each element in index order between writer.a() and writer.g().
 */
package com.squareup.moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Converts arrays to JSON arrays containing their converted contents. This supports both primitive
 * and object arrays.
 */
final class ArrayJsonAdapter extends JsonAdapter {
  public static final Factory FACTORY = new Factory() {
    @Override public JsonAdapter create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
      Type elementType = Types.arrayComponentType(type);
      if (elementType == null) return null;
      // Returning null for non-array types or annotated requests lets Moshi try other factories.
      if (!annotations.isEmpty()) return null;

      Class<?> elementClass = Types.getRawType(elementType);
      JsonAdapter<Object> elementAdapter = moshi.adapter(elementType);
      return new ArrayJsonAdapter(elementClass, elementAdapter).nullSafe();
    }
  };

  private final Class<?> elementClass;
  private final JsonAdapter<Object> elementAdapter;

  ArrayJsonAdapter(Class<?> elementClass, JsonAdapter<Object> elementAdapter) {
    this.elementClass = elementClass;
    this.elementAdapter = elementAdapter;
  }

  @Override public Object fromJson(JsonReader reader) throws IOException {
    List<Object> list = new ArrayList<>();
    reader.a();
    while (reader.j()) {
      list.add(elementAdapter.fromJson(reader));
    }
    reader.e();

    Object array = Array.newInstance(elementClass, list.size());
    for (int i = 0; i < list.size(); i++) {
      // For a primitive element class such as int, Array.set unboxes each element into the
      // primitive array.
      Array.set(array, i, list.get(i));
    }
    return array;
  }

  @Override public void toJson(JsonWriter writer, Object value) throws IOException {
    writer.a();
    for (int i = 0, size = Array.getLength(value); i < size; i++) {
      elementAdapter.toJson(writer, Array.get(value, i));
    }
    writer.g();
  }

  @Override public String toString() {
    return elementAdapter + ".array()";
  }
}
