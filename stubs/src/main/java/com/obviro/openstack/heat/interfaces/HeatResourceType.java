// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.openstack.heat.interfaces;

import com.obviro.common.pattern.IValueEnum;

/**
 * The Heat resource types that the platform knows.
 */
public enum HeatResourceType implements IValueEnum<String>
{
  NETWORK("OS::Neutron::Net"),
  SUBNET("OS::Neutron::Subnet"),
  ROUTER("OS::Neutron::Router"),
  SECURITY_GROUP("OS::Neutron::SecurityGroup");

  private final String value;

  private HeatResourceType(String value)
  {
    this.value = value;
  }

  @Override
  public String value()
  {
    return value;
  }

  /** The type of this Heat type name, or null if it is unknown. */
  public static HeatResourceType resolve(String value)
  {
    return IValueEnum.Resolver.resolve(HeatResourceType.class, value);
  }
}
