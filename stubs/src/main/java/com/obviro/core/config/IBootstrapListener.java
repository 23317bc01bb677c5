// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.core.config;

/**
 * Told of each phase of the platform's start.
 */
public interface IBootstrapListener
{
  /** The phases of the platform's start, in order. */
  enum BootstrapType
  {
    CORE, COMPONENTS, COMPLETE
  }

  void bootstrapPerformed(BootstrapType type);
}
