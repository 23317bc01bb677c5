// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.lifecycle.interfaces;

import com.obviro.rest.nfv.api.job.JobState;

/**
 * Follows a job that goes on after the call that started it has returned.
 */
public interface IJobStateMonitor
{
  JobState getState();

  String getMessage();
}
