// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.common.pattern;

/**
 * An enum whose constants carry a value.
 */
public interface IValueEnum<T>
{
  T value();

  /** Finds the constant of an enum by its value. */
  public static final class Resolver
  {
    private Resolver()
    {
    }

    /** The constant whose value equals the given one, else null. */
    public static <T, E extends Enum<E> & IValueEnum<T>> E resolve(Class<E> type, T value)
    {
      for (E e : type.getEnumConstants())
        if (e.value().equals(value))
          return e;
      return null;
    }
  }
}
