// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.descriptor;

import com.obviro.nfv.descriptor.interfaces.IVnfdManager;
import com.obviro.rest.nfv.api.descriptor.VnfDescriptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The catalog of VNF descriptors, which the host fills.
 */
public class VnfdCatalog implements IVnfdManager
{
  private static final Map<String, VnfDescriptor> CATALOG = new ConcurrentHashMap<>();

  public static void add(VnfDescriptor vnfd)
  {
    CATALOG.put(vnfd.getOid(), vnfd);
  }

  @Override
  public VnfDescriptor get(String id)
  {
    return CATALOG.get(id);
  }
}
