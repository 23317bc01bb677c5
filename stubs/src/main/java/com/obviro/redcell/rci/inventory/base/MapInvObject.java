// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.redcell.rci.inventory.base;

import java.util.HashMap;

/**
 * An inventory object whose properties the host puts in a map.
 */
public class MapInvObject extends HashMap<String, Object> implements IInvObject70
{
  @Override
  public Object readProperty(String name)
  {
    return get(name);
  }
}
