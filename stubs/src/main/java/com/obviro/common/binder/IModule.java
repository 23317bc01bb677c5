// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.common.binder;

import java.util.Map;

/**
 * A set of bindings that the Factory loads.
 */
public interface IModule
{
  /** Runs the module and returns its bindings, keyed as Factory keys them. */
  Map<String, Class<?>> getBindings();
}
