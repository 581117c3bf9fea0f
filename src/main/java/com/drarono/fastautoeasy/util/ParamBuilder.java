/*
 * Collects request parameters as strings in insertion order through chained add calls.
 */
package com.drarono.fastautoeasy.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParamBuilder {

  public final Map<String, String> params;

  public ParamBuilder(int capacity) {
    params = new LinkedHashMap<>(capacity);
  }

  public ParamBuilder() {
    params = new LinkedHashMap<>();
  }


  public ParamBuilder add(String key, String value) {
    // Pairs with a null key or a null value are skipped; a repeated key replaces the value but
    // keeps its first position.
    if (key != null && value != null) {
      params.put(key, value);
    }
    return this;
  }

  public ParamBuilder add(String key, int value) {
    if (key != null) {
      params.put(key, String.valueOf(value));
    }
    return this;
  }

  /**
   * Returns the same live map as the public field.
   */
  public Map<String, String> getParams() {
    return params;
  }
}
