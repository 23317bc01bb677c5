/*
 * Binds the lifecycle manager, VDU broker and discovery broker interfaces to the Firefly
 * implementations, each under the provider name from IFireflyDefs.
 */
package com.obviro.vnfm.firefly.config;

import com.obviro.common.binder.AbstractModule;
import com.obviro.nfv.vnfm.interfaces.IVduLifecycleBroker;
import com.obviro.nfv.vnfm.interfaces.IVnfDiscoveryBroker;
import com.obviro.nfv.vnfm.interfaces.IVnfmLifecycleManager;
import com.obviro.vnfm.firefly.api.IFireflyDefs;
import com.obviro.vnfm.firefly.discover.VnfDiscoveryBroker;
import com.obviro.vnfm.firefly.lifecycle.VduBrokerImpl;
import com.obviro.vnfm.firefly.lifecycle.VnfmImpl;

/**
 * The Class VnfmFireflyModule.
 */
public class VnfmFireflyModule extends AbstractModule implements IFireflyDefs
{
  /* (non-Javadoc)
   * @see com.obviro.common.binder.AbstractModule#configure()
   */
  @Override
  protected void configure()
  {
    // All three bindings share the VNFM_PROVIDER name, so changing that constant moves every
    // binding to the new name.
    bind(IVnfmLifecycleManager.class).as(VNFM_PROVIDER).to(VnfmImpl.class);
    bind(IVduLifecycleBroker.class).as(VNFM_PROVIDER).to(VduBrokerImpl.class);
    bind(IVnfDiscoveryBroker.class).as(VNFM_PROVIDER).to(VnfDiscoveryBroker.class);
  }
}
