package com.veltevio.google.gson.internal.reflect;

import java.lang.reflect.AccessibleObject;

/** Opens a field, method or constructor for reflective access. */
public abstract class ReflectionAccessor {
  /**
   * Opens the given member so that later reflective calls on it can proceed.
   */
  public abstract void makeAccessible(AccessibleObject ao);
}
