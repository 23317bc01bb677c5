// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.rest.nfv.api.record;

import java.util.HashMap;
import java.util.Map;

/**
 * What the VNF and VDU records share: their ids, their name and a data map (key to value).
 */
public abstract class DataRecord
{
  private String oid, name, descriptorId;
  private final Map<String, Object> data = new HashMap<>();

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

  public String getDescriptorId()
  {
    return descriptorId;
  }

  public void setDescriptorId(String descriptorId)
  {
    this.descriptorId = descriptorId;
  }

  public Map<String, Object> getData()
  {
    return data;
  }
}
