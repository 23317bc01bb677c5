// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.lifecycle.api;

import com.obviro.rest.nfv.api.record.VIM;
import com.obviro.rest.nfv.api.record.VduRecord;
import com.obviro.rest.nfv.api.record.VnfRecord;

/**
 * A lifecycle task on one VDU of a VNF; the event type names the VNF task it is part of.
 */
public class VduLifecycleEvent
{
  private final VIM vim;
  private final VnfRecord vnfRecord;
  private final VduRecord vduRecord;
  private final String jobId;
  private final String eventType;

  public VduLifecycleEvent(VIM vim, VnfRecord vnfRecord, VduRecord vduRecord, String jobId, String eventType)
  {
    this.vim = vim;
    this.vnfRecord = vnfRecord;
    this.vduRecord = vduRecord;
    this.jobId = jobId;
    this.eventType = eventType;
  }

  public VIM getVim()
  {
    return vim;
  }

  public VnfRecord getVnfRecord()
  {
    return vnfRecord;
  }

  public VduRecord getVduRecord()
  {
    return vduRecord;
  }

  public String getJobId()
  {
    return jobId;
  }

  public String getEventType()
  {
    return eventType;
  }
}
