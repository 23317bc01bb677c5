// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.vnfm.discover;

import com.obviro.rest.nfv.api.record.VduRecord;
import com.obviro.rest.nfv.api.record.VnfRecord;
import com.obviro.rest.nfv.api.record.VnfcConnectionPointRec;
import com.obviro.rest.nfv.api.record.VnfcInstance;

import java.util.HashSet;
import java.util.Set;

public final class DiscoveryUtil
{
  private DiscoveryUtil()
  {
  }

  /** The network ids of every connection point of every VNFC instance of every VDU. */
  public static Set<String> getNetworkIds(VnfRecord vnf)
  {
    Set<String> ids = new HashSet<>();
    for (VduRecord vdu : vnf.getVduRecords())
      for (VnfcInstance instance : vdu.getVnfcInstances())
        for (VnfcConnectionPointRec point : instance.getConnectionPoints())
          ids.add(point.getNetworkId());
    return ids;
  }
}
