// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.rest.nfv.api.record.builders;

import com.obviro.rest.nfv.api.record.VduRecord;

/**
 * Edits a VDU record in place.
 */
public class VduRecordBuilder
{
  private final VduRecord record;

  public VduRecordBuilder(VduRecord record)
  {
    this.record = record;
  }

  public VduRecordBuilder virtualMachineId(String virtualMachineId)
  {
    record.setVirtualMachineId(virtualMachineId);
    return this;
  }

  public VduRecordBuilder ipAddress(String ipAddress)
  {
    record.setIpAddress(ipAddress);
    return this;
  }
}
