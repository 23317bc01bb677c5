// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.redcell.rci.inventory.base;

/**
 * An inventory object, such as the data of a task's event.
 */
public interface IInvObject70
{
  Object readProperty(String name);
}
