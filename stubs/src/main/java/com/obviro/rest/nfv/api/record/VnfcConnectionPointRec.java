// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.rest.nfv.api.record;

/**
 * A port of a VNFC instance on a network.
 */
public class VnfcConnectionPointRec
{
  private final String name, networkId;

  public VnfcConnectionPointRec(String name, String networkId)
  {
    this.name = name;
    this.networkId = networkId;
  }

  public String getName()
  {
    return name;
  }

  public String getNetworkId()
  {
    return networkId;
  }
}
