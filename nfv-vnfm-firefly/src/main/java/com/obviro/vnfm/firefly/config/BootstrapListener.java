/*
 * Loads the Firefly VNFM bindings into the binder Factory, by way of a VnfmFireflyModule, when
 * bootstrapPerformed is called.
 */
package com.obviro.vnfm.firefly.config;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.IModule;
import com.obviro.core.config.IBootstrapListener;

/**
 * The Class BootstrapListener.
 */
public class BootstrapListener implements IBootstrapListener
{
  /* (non-Javadoc)
   * @see com.obviro.core.config.IBootstrapListener#bootstrapPerformed(com.obviro.core.config.IBootstrapListener.BootstrapType)
   */
  @Override
  public void bootstrapPerformed(BootstrapType type)
  {
    // The bootstrap type is not checked, so every bootstrap type loads the module again.
    Factory.loadModules(new IModule[]{new VnfmFireflyModule()});
  }
}
