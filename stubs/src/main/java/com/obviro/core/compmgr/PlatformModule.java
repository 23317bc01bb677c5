// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.core.compmgr;

import com.obviro.common.binder.AbstractModule;
import com.obviro.nfv.descriptor.VnfdCatalog;
import com.obviro.nfv.descriptor.interfaces.IVnfdManager;
import com.obviro.nfv.lifecycle.notification.LifecycleProcessManager;
import com.obviro.nfv.lifecycle.notification.interfaces.ILifecycleProcessManager;
import com.obviro.nfv.vim.VimVnfManager;
import com.obviro.nfv.vim.interfaces.IVimVnfManager;
import com.obviro.openstack.heat.HeatStackRunner;
import com.obviro.openstack.heat.HeatTemplateUtility;
import com.obviro.openstack.heat.interfaces.IHeatStackRunner;
import com.obviro.openstack.heat.interfaces.IHeatTemplateUtility;

/**
 * The platform's own services, bound without a name.
 */
public class PlatformModule extends AbstractModule
{
  @Override
  protected void configure()
  {
    bind(IHeatStackRunner.class).to(HeatStackRunner.class);
    bind(IHeatTemplateUtility.class).to(HeatTemplateUtility.class);
    bind(IVnfdManager.class).to(VnfdCatalog.class);
    bind(IVimVnfManager.class).to(VimVnfManager.class);
    bind(ILifecycleProcessManager.class).to(LifecycleProcessManager.class);
  }
}
