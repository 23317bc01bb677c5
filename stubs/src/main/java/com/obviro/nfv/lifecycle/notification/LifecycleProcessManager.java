// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.lifecycle.notification;

import com.obviro.nfv.lifecycle.interfaces.IJobStateMonitor;
import com.obviro.nfv.lifecycle.notification.interfaces.ILifecycleProcessManager;
import com.obviro.nfv.lifecycle.notification.interfaces.ILifecycleProcessMonitor;
import com.obviro.rest.nfv.api.job.JobState;
import com.obviro.rest.nfv.api.record.VnfRecord;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps one process monitor per VNF and lifecycle event.
 */
public class LifecycleProcessManager implements ILifecycleProcessManager
{
  private static final Map<String, ILifecycleProcessMonitor> MONITORS = new ConcurrentHashMap<>();

  @Override
  public ILifecycleProcessMonitor get(VnfRecord vnf, String eventType)
  {
    return MONITORS.computeIfAbsent(vnf.getOid() + "/" + eventType, k -> new ProcessMonitor());
  }

  private static class ProcessMonitor implements ILifecycleProcessMonitor
  {
    private final List<IJobStateMonitor> jobs = new CopyOnWriteArrayList<>();

    @Override
    public void addJobListener(IJobStateMonitor job)
    {
      jobs.add(job);
    }

    @Override
    public Map<IJobStateMonitor, JobState> await(long timeoutMillis) throws InterruptedException
    {
      long end = System.currentTimeMillis() + timeoutMillis;
      Map<IJobStateMonitor, JobState> states = new LinkedHashMap<>();
      while (true)
      {
        for (IJobStateMonitor job : jobs)
          states.put(job, job.getState());
        if (!states.containsValue(JobState.RUNNING) || System.currentTimeMillis() > end)
          return states;
        Thread.sleep(200);
      }
    }
  }
}
