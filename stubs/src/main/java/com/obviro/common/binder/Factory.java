// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.common.binder;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates the classes that the loaded modules bound to an interface, a new instance on each call.
 */
public final class Factory
{
  private static final Map<String, Class<?>> BINDINGS = new ConcurrentHashMap<>();

  private Factory()
  {
  }

  public static void loadModules(IModule[] modules)
  {
    for (IModule module : modules)
      BINDINGS.putAll(module.getBindings());
  }

  /** The unnamed binding of the type, built with the constructor that takes the args. */
  public static <T> T getInstance(Class<T> type, Object... args)
  {
    return create(type, null, args);
  }

  public static <T> T getNamedInstance(Class<T> type, String name)
  {
    return create(type, name);
  }

  static String key(Class<?> type, String name)
  {
    return name == null ? type.getName() : type.getName() + "#" + name;
  }

  private static <T> T create(Class<T> type, String name, Object... args)
  {
    Class<?> impl = BINDINGS.get(key(type, name));
    if (impl == null)
      throw new IllegalStateException("No binding for " + key(type, name));
    for (Constructor<?> c : impl.getConstructors())
    {
      Class<?>[] params = c.getParameterTypes();
      boolean fits = params.length == args.length;
      for (int i = 0; fits && i < args.length; i++)
        fits = args[i] == null || params[i].isInstance(args[i]);
      if (fits)
      {
        try
        {
          return type.cast(c.newInstance(args));
        }
        catch (ReflectiveOperationException e)
        {
          throw new IllegalStateException("Cannot create " + impl.getName(), e);
        }
      }
    }
    throw new IllegalStateException(impl.getName() + " has no constructor for " + args.length + " arguments");
  }
}
