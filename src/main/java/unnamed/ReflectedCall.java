/*
 * Groups a class, a reflected Method and a receiver object in three public final fields set once
 * by the constructor.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * Storage class for a reflected call.
 *
 */
public final class ReflectedCall {
  public final Class<?> targetClass;
  public final Method targetMethod;
  public final Object receiver;

  public ReflectedCall(Class<?> targetClass, Method targetMethod, Object receiver) {
    this.targetClass = targetClass;
    this.targetMethod = targetMethod;
    this.receiver = receiver;
  }
}
