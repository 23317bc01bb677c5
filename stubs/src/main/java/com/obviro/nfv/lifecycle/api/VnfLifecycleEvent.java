// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.lifecycle.api;

import com.obviro.redcell.rci.inventory.base.IInvObject70;
import com.obviro.rest.nfv.api.record.VIM;
import com.obviro.rest.nfv.api.record.VnfRecord;

/**
 * A lifecycle task on a VNF, with the data of the task's event.
 */
public class VnfLifecycleEvent
{
  private final VIM vim;
  private final VnfRecord vnfRecord;
  private final String jobId;
  private final IInvObject70 eventData;

  public VnfLifecycleEvent(VIM vim, VnfRecord vnfRecord, String jobId, IInvObject70 eventData)
  {
    this.vim = vim;
    this.vnfRecord = vnfRecord;
    this.jobId = jobId;
    this.eventData = eventData;
  }

  public VIM getVim()
  {
    return vim;
  }

  public VnfRecord getVnfRecord()
  {
    return vnfRecord;
  }

  public String getJobId()
  {
    return jobId;
  }

  public IInvObject70 getEventData()
  {
    return eventData;
  }
}
