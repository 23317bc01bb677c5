// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.rest.nfv.api.record;

import com.obviro.rest.nfv.api.record.builders.VduRecordBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The inventory record of a VDU: the server that placement chose for it and its ports.
 */
public class VduRecord extends DataRecord
{
  private String image, flavor, hostname, virtualMachineId, ipAddress;
  private final List<VnfcInstance> vnfcInstances = new ArrayList<>();

  /** A builder that edits this record in place. */
  public VduRecordBuilder toBuilder()
  {
    return new VduRecordBuilder(this);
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
}
