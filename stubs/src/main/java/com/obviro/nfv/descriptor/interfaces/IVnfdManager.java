// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.descriptor.interfaces;

import com.obviro.rest.nfv.api.descriptor.VnfDescriptor;

public interface IVnfdManager
{
  VnfDescriptor get(String id);
}
