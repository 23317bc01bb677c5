// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.openstack.heat.interfaces;

import com.obviro.openstack.heat.template.domain.HeatTemplate;

import java.io.IOException;

public interface IHeatTemplateUtility
{
  /** Reads the template at a URL or, without a scheme, from a classpath resource of that name. */
  HeatTemplate getHeatTemplate(String url) throws IOException;
}
