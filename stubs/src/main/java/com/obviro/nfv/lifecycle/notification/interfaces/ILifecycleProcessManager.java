// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.lifecycle.notification.interfaces;

import com.obviro.rest.nfv.api.record.VnfRecord;

public interface ILifecycleProcessManager
{
  /** The process monitor of this lifecycle event of the VNF: the same one on every call. */
  ILifecycleProcessMonitor get(VnfRecord vnf, String eventType);
}
