// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.rest.nfv.api.descriptor;

/**
 * A VDU of a VNF descriptor; its name is the server type.
 */
public class VDU
{
  private final String oid, name;

  public VDU(String oid, String name)
  {
    this.oid = oid;
    this.name = name;
  }

  public String getOid()
  {
    return oid;
  }

  public String getName()
  {
    return name;
  }
}
