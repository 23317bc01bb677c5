// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.openstack.heat.interfaces;

import com.obviro.openstack.heat.template.domain.HeatTemplate;

import java.util.Map;

/**
 * Creates and deletes Heat stacks on the cloud of the client it is built with.
 */
public interface IHeatStackRunner
{
  void setJobId(String jobId);

  /**
   * Creates the stack from the dataMap entries that the template declares as parameters, waits for
   * it, and puts "stack-id" and the stack's outputs into the dataMap. False when the stack failed.
   */
  boolean createStack(String name, HeatTemplate template, Map<String, Object> dataMap);

  /** Deletes the stack; false for a null or unknown id. */
  boolean terminateStack(String stackId);
}
