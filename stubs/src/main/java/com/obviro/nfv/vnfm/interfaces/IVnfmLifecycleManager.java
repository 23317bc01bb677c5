// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.vnfm.interfaces;

import com.obviro.nfv.lifecycle.api.VnfLifecycleEvent;

/**
 * Carries out the lifecycle tasks of the VNFs of one VNFM provider.
 */
public interface IVnfmLifecycleManager
{
  boolean instantiate(VnfLifecycleEvent event) throws Exception;

  boolean terminate(VnfLifecycleEvent event) throws Exception;

  boolean scaleIn(VnfLifecycleEvent event) throws Exception;

  boolean scaleOut(VnfLifecycleEvent event) throws Exception;
}
