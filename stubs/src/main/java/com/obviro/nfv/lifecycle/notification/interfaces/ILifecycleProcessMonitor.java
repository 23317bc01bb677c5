// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.lifecycle.notification.interfaces;

import com.obviro.nfv.lifecycle.interfaces.IJobStateMonitor;
import com.obviro.rest.nfv.api.job.JobState;

import java.util.Map;

/**
 * Follows the jobs of one lifecycle event of a VNF.
 */
public interface ILifecycleProcessMonitor
{
  void addJobListener(IJobStateMonitor job);

  /** Polls the jobs until none is RUNNING or the time is up, and returns the state each ended in. */
  Map<IJobStateMonitor, JobState> await(long timeoutMillis) throws InterruptedException;
}
