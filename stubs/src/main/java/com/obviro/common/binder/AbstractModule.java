// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.common.binder;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the modules: configure() binds interfaces, optionally under a name, to classes.
 */
public abstract class AbstractModule implements IModule
{
  private Map<String, Class<?>> bindings;

  protected abstract void configure();

  @Override
  public Map<String, Class<?>> getBindings()
  {
    bindings = new HashMap<>();
    configure();
    return bindings;
  }

  protected <T> Binding<T> bind(Class<T> type)
  {
    return new Binding<>(type);
  }

  /** One binding being declared. */
  protected class Binding<T>
  {
    private final Class<T> type;
    private String name;

    private Binding(Class<T> type)
    {
      this.type = type;
    }

    public Binding<T> as(String name)
    {
      this.name = name;
      return this;
    }

    public void to(Class<? extends T> impl)
    {
      bindings.put(Factory.key(type, name), impl);
    }
  }
}
