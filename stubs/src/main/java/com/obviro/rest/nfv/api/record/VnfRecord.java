// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.rest.nfv.api.record;

import com.obviro.rest.nfv.api.record.builders.VnfRecordBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The inventory record of a VNF: its VDU records and a data map.
 */
public class VnfRecord
{
  private String oid, name, namespace, descriptorId, vnfmId;
  private VnfStatus status;
  private final List<VduRecord> vduRecords = new ArrayList<>();
  private final Map<String, Object> data = new HashMap<>();

  /** A builder that edits this record in place. */
  public VnfRecordBuilder toBuilder()
  {
    return new VnfRecordBuilder(this);
  }

  public String getOid()
  {
    return oid;
  }

  public void setOid(String oid)
  {
    this.oid = oid;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getNamespace()
  {
    return namespace;
  }

  public void setNamespace(String namespace)
  {
    this.namespace = namespace;
  }

  public String getDescriptorId()
  {
    return descriptorId;
  }

  public void setDescriptorId(String descriptorId)
  {
    this.descriptorId = descriptorId;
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

  public Map<String, Object> getData()
  {
    return data;
  }
}
