// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.vnfm.interfaces;

import com.obviro.nfv.lifecycle.api.VduLifecycleEvent;
import com.obviro.rest.nfv.api.job.JobState;

/**
 * Carries out the lifecycle tasks of one VDU.
 */
public interface IVduLifecycleBroker
{
  JobState instantiate(VduLifecycleEvent event);

  JobState terminate(VduLifecycleEvent event);

  JobState diagnostics(VduLifecycleEvent event);

  JobState shutdown(VduLifecycleEvent event);
}
