// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.openstack.heat.template.domain;

import java.util.List;

/**
 * A Heat template: its text and the parameters it declares.
 */
public class HeatTemplate
{
  private final String text;
  private final List<HeatParameter> parameters;

  public HeatTemplate(String text, List<HeatParameter> parameters)
  {
    this.text = text;
    this.parameters = parameters;
  }

  public String getText()
  {
    return text;
  }

  public List<HeatParameter> getParameters()
  {
    return parameters;
  }
}
