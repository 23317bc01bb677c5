// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.rest.nfv.api.record;

import java.util.List;

public class VnfcInstance
{
  private final List<VnfcConnectionPointRec> connectionPoints;

  public VnfcInstance(List<VnfcConnectionPointRec> connectionPoints)
  {
    this.connectionPoints = connectionPoints;
  }

  public List<VnfcConnectionPointRec> getConnectionPoints()
  {
    return connectionPoints;
  }
}
