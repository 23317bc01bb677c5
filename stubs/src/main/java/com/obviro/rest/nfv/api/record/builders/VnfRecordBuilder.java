// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.rest.nfv.api.record.builders;

import com.obviro.rest.nfv.api.record.VnfRecord;

/**
 * Edits a VNF record in place.
 */
public class VnfRecordBuilder
{
  private final VnfRecord record;

  public VnfRecordBuilder(VnfRecord record)
  {
    this.record = record;
  }

  public VnfRecordBuilder vnfmId(String vnfmId)
  {
    record.setVnfmId(vnfmId);
    return this;
  }
}
