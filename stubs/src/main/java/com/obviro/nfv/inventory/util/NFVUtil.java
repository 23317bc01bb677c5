// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.inventory.util;

import java.util.UUID;

public final class NFVUtil
{
  private NFVUtil()
  {
  }

  public static String generateUUID()
  {
    return UUID.randomUUID().toString();
  }
}
