// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.rest.nfv.api.record;

public enum VnfStatus
{
  ONLINE, TERMINATING, OFFLINE
}
