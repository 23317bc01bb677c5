// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.rest.nfv.api.record;

import com.obviro.rest.nfv.api.record.builders.VnfRecordBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The inventory record of a VNF and its VDU records.
 */
public class VnfRecord extends DataRecord
{
  private String namespace, vnfmId;
  private VnfStatus status;
  private final List<VduRecord> vduRecords = new ArrayList<>();

  /** A builder that edits this record in place. */
  public VnfRecordBuilder toBuilder()
  {
    return new VnfRecordBuilder(this);
  }

  public String getNamespace()
  {
    return namespace;
  }

  public void setNamespace(String namespace)
  {
    this.namespace = namespace;
  }

  public String getVnfmId()
  {
    return vnfmId;
  }

  public void setVnfmId(String vnfmId)
  {
    this.vnfmId = vnfmId;
  }

  public VnfStatus getStatus()
  {
    return status;
  }

  public void setStatus(VnfStatus status)
  {
    this.status = status;
  }

  public List<VduRecord> getVduRecords()
  {
    return vduRecords;
  }
}
