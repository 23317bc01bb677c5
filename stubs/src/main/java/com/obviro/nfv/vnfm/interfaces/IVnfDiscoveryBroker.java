// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.vnfm.interfaces;

import com.obviro.rest.nfv.api.record.VIM;
import com.obviro.rest.nfv.api.record.VnfRecord;

/**
 * Fills a VNF record from what the VIM holds of the VNF.
 */
public interface IVnfDiscoveryBroker
{
  VnfRecord discover(VIM vim, VnfRecord vnf);
}
