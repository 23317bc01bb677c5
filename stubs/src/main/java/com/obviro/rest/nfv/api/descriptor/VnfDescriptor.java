// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.rest.nfv.api.descriptor;

import java.util.List;

/**
 * A VNF descriptor: its VDUs and the VNFM provider that manages its VNFs.
 */
public class VnfDescriptor
{
  private final String oid, vnfmProvider;
  private final List<VDU> vdus;

  public VnfDescriptor(String oid, String vnfmProvider, List<VDU> vdus)
  {
    this.oid = oid;
    this.vnfmProvider = vnfmProvider;
    this.vdus = vdus;
  }

  public String getOid()
  {
    return oid;
  }

  public String getVnfmProvider()
  {
    return vnfmProvider;
  }

  public List<VDU> getVdus()
  {
    return vdus;
  }
}
