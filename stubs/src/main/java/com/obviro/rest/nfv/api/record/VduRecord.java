// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.rest.nfv.api.record;

import com.obviro.rest.nfv.api.record.builders.VduRecordBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The inventory record of a VDU: the server that placement chose for it, its ports and a data map.
 */
public class VduRecord
{
  private String oid, name, descriptorId, image, flavor, hostname, virtualMachineId, ipAddress;
  private final List<VnfcInstance> vnfcInstances = new ArrayList<>();
  private final Map<String, Object> data = new HashMap<>();

  /** A builder that edits this record in place. */
  public VduRecordBuilder toBuilder()
  {
    return new VduRecordBuilder(this);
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

  public String getDescriptorId()
  {
    return descriptorId;
  }

  public void setDescriptorId(String descriptorId)
  {
    this.descriptorId = descriptorId;
  }

  public String getImage()
  {
    return image;
  }

  public void setImage(String image)
  {
    this.image = image;
  }

  public String getFlavor()
  {
    return flavor;
  }

  public void setFlavor(String flavor)
  {
    this.flavor = flavor;
  }

  public String getHostname()
  {
    return hostname;
  }

  public String getVirtualMachineId()
  {
    return virtualMachineId;
  }

  public void setVirtualMachineId(String virtualMachineId)
  {
    this.virtualMachineId = virtualMachineId;
  }

  public String getIpAddress()
  {
    return ipAddress;
  }

  public void setIpAddress(String ipAddress)
  {
    this.ipAddress = ipAddress;
  }

  public List<VnfcInstance> getVnfcInstances()
  {
    return vnfcInstances;
  }

  public Map<String, Object> getData()
  {
    return data;
  }
}
