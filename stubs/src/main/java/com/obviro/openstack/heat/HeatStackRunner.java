// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.openstack.heat;

import com.obviro.openstack.heat.interfaces.IHeatStackRunner;
import com.obviro.openstack.heat.template.domain.HeatParameter;
import com.obviro.openstack.heat.template.domain.HeatTemplate;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.openstack4j.api.Builders;
import org.openstack4j.api.OSClient;
import org.openstack4j.model.heat.Stack;

/**
 * Runs Heat stacks through openstack4j.
 */
public class HeatStackRunner implements IHeatStackRunner
{
  private static final Logger log4j = Logger.getLogger(HeatStackRunner.class);
  private static final long TIMEOUT_MINS = 10;

  private final OSClient<?> os;
  private String jobId;

  public HeatStackRunner(OSClient<?> os)
  {
    this.os = os;
  }

  @Override
  public void setJobId(String jobId)
  {
    this.jobId = jobId;
  }

  @Override
  public boolean createStack(String name, HeatTemplate template, Map<String, Object> dataMap)
  {
    Map<String, String> parameters = new HashMap<>();
    for (HeatParameter p : template.getParameters())
      if (dataMap.get(p.getName()) != null)
        parameters.put(p.getName(), dataMap.get(p.getName()).toString());
    Stack stack = os.heat().stacks().create(Builders.stack().name(name).template(template.getText())
        .parameters(parameters).timeoutMins(TIMEOUT_MINS).build());
    if (stack == null)
      return false;
    long end = System.currentTimeMillis() + TIMEOUT_MINS * 60000;
    stack = os.heat().stacks().getDetails(name, stack.getId());
    while (stack.getStatus().endsWith("_IN_PROGRESS") && System.currentTimeMillis() < end)
    {
      try
      {
        Thread.sleep(1000);
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        return false;
      }
      stack = os.heat().stacks().getDetails(name, stack.getId());
    }
    log4j.info(String.format("Job %s: stack %s %s %s", jobId, name, stack.getStatus(), stack.getStackStatusReason()));
    if (!"CREATE_COMPLETE".equals(stack.getStatus()))
      return false;
    dataMap.put("stack-id", stack.getId());
    for (Map<String, Object> output : stack.getOutputs())
      dataMap.put((String) output.get("output_key"), output.get("output_value"));
    return true;
  }

  @Override
  public boolean terminateStack(String stackId)
  {
    if (stackId == null)
      return false;
    for (Stack stack : os.heat().stacks().list())
      if (stack.getId().equals(stackId))
        return os.heat().stacks().delete(stack.getName(), stackId).isSuccess();
    return false;
  }
}
