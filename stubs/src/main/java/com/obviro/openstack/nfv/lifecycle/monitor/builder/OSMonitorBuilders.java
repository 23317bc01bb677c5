// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.openstack.nfv.lifecycle.monitor.builder;

import com.obviro.nfv.lifecycle.interfaces.IJobStateMonitor;
import com.obviro.openstack.nfv.VimUtil;
import com.obviro.rest.nfv.api.job.JobState;
import com.obviro.rest.nfv.api.record.VIM;

/**
 * Builders of the monitors that follow OpenStack resources.
 */
public final class OSMonitorBuilders
{
  private OSMonitorBuilders()
  {
  }

  /** A monitor that completes once the server's console output shows the match pattern. */
  public static BootMonitorBuilder boot()
  {
    return new BootMonitorBuilder();
  }

  public static class BootMonitorBuilder
  {
    private final BootMonitor m = new BootMonitor();

    public BootMonitorBuilder vim(VIM vim)
    {
      m.vim = vim;
      return this;
    }

    public BootMonitorBuilder name(String name)
    {
      m.name = name;
      return this;
    }

    public BootMonitorBuilder namespace(String namespace)
    {
      m.namespace = namespace;
      return this;
    }

    public BootMonitorBuilder vduId(String vduId)
    {
      m.vduId = vduId;
      return this;
    }

    public BootMonitorBuilder vnfId(String vnfId)
    {
      m.vnfId = vnfId;
      return this;
    }

    public BootMonitorBuilder serverId(String serverId)
    {
      m.serverId = serverId;
      return this;
    }

    public BootMonitorBuilder matchPattern(String matchPattern)
    {
      m.matchPattern = matchPattern;
      return this;
    }

    public IJobStateMonitor build()
    {
      return m;
    }
  }

  private static class BootMonitor implements IJobStateMonitor
  {
    private VIM vim;
    private String name, namespace, vduId, vnfId, serverId, matchPattern, message;
    private JobState state = JobState.RUNNING;

    /** Reads the server's console output: COMPLETED once the pattern shows, ERROR when the server is gone. */
    @Override
    public JobState getState()
    {
      if (state != JobState.RUNNING)
        return state;
      String output = VimUtil.getOsClient(vim, namespace).compute().servers().getConsoleOutput(serverId, 0);
      if (output == null)
        state = JobState.ERROR;
      else if (output.contains(matchPattern))
        state = JobState.COMPLETED;
      if (state != JobState.RUNNING)
        message = String.format("VDU %s (%s) of VNF %s, server %s: %s", name, vduId, vnfId, serverId,
                                state == JobState.ERROR ? "gone" : "shows " + matchPattern);
      return state;
    }

    @Override
    public String getMessage()
    {
      return message;
    }
  }
}
