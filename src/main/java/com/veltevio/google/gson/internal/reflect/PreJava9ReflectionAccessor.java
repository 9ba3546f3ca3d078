/*
 * Makes a reflected member usable by switching off its language access checks with
 * setAccessible(true).
 */
package com.veltevio.google.gson.internal.reflect;

import java.lang.reflect.AccessibleObject;

final class PreJava9ReflectionAccessor extends ReflectionAccessor {
  @Override public void makeAccessible(AccessibleObject ao) {
    ao.setAccessible(true);
  }
}
