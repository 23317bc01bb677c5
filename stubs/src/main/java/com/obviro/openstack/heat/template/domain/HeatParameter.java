// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.openstack.heat.template.domain;

public class HeatParameter
{
  private final String name;
  private final Object defaultValue;

  public HeatParameter(String name, Object defaultValue)
  {
    this.name = name;
    this.defaultValue = defaultValue;
  }

  public String getName()
  {
    return name;
  }

  public Object getDefaultValue()
  {
    return defaultValue;
  }
}
