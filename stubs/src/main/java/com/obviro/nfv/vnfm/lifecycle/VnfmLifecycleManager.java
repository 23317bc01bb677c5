// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.vnfm.lifecycle;

import com.obviro.common.binder.Factory;
import com.obviro.nfv.descriptor.interfaces.IVnfdManager;
import com.obviro.nfv.lifecycle.api.VduLifecycleEvent;
import com.obviro.nfv.lifecycle.api.VnfLifecycleEvent;
import com.obviro.nfv.vnfm.interfaces.IVduLifecycleBroker;
import com.obviro.nfv.vnfm.interfaces.IVnfmLifecycleManager;
import com.obviro.rest.nfv.api.job.JobState;
import com.obviro.rest.nfv.api.record.VduRecord;
import com.obviro.rest.nfv.api.record.VnfRecord;
import com.obviro.rest.nfv.api.record.VnfStatus;

import java.util.List;

/**
 * Base of the VNFM lifecycle managers: drives the VDUs of a VNF through the VDU broker bound under
 * the VNFM provider that the VNF's descriptor names. The VDU events take the name of the VNF task.
 */
public abstract class VnfmLifecycleManager implements IVnfmLifecycleManager
{
  @Override
  public boolean instantiate(VnfLifecycleEvent event) throws Exception
  {
    if (!instantiate(event, "instantiate", false))
      return false;
    event.getVnfRecord().setStatus(VnfStatus.ONLINE);
    return true;
  }

  @Override
  public boolean terminate(VnfLifecycleEvent event) throws Exception
  {
    VnfRecord vnf = event.getVnfRecord();
    vnf.setStatus(VnfStatus.TERMINATING);
    IVduLifecycleBroker broker = broker(vnf);
    for (VduRecord vdu : vnf.getVduRecords())
      if (broker.terminate(vduEvent(event, vdu, "terminate")) == JobState.ERROR)
        return false;
    vnf.setStatus(VnfStatus.OFFLINE);
    return true;
  }

  /** Instantiates each VDU record that has no virtual machine yet. */
  @Override
  public boolean scaleOut(VnfLifecycleEvent event) throws Exception
  {
    return instantiate(event, "scaleOut", true);
  }

  /** Terminates the last VDU record and drops it from the VNF. */
  @Override
  public boolean scaleIn(VnfLifecycleEvent event) throws Exception
  {
    List<VduRecord> vdus = event.getVnfRecord().getVduRecords();
    if (vdus.isEmpty())
      return false;
    VduRecord last = vdus.get(vdus.size() - 1);
    if (broker(event.getVnfRecord()).terminate(vduEvent(event, last, "scaleIn")) == JobState.ERROR)
      return false;
    vdus.remove(last);
    return true;
  }

  private boolean instantiate(VnfLifecycleEvent event, String eventType, boolean newOnly)
  {
    VnfRecord vnf = event.getVnfRecord();
    IVduLifecycleBroker broker = broker(vnf);
    for (VduRecord vdu : vnf.getVduRecords())
      if (!(newOnly && vdu.getVirtualMachineId() != null)
          && broker.instantiate(vduEvent(event, vdu, eventType)) == JobState.ERROR)
        return false;
    return true;
  }

  private static IVduLifecycleBroker broker(VnfRecord vnf)
  {
    String provider = Factory.getInstance(IVnfdManager.class).get(vnf.getDescriptorId()).getVnfmProvider();
    return Factory.getNamedInstance(IVduLifecycleBroker.class, provider);
  }

  private static VduLifecycleEvent vduEvent(VnfLifecycleEvent event, VduRecord vdu, String eventType)
  {
    return new VduLifecycleEvent(event.getVim(), event.getVnfRecord(), vdu, event.getJobId(), eventType);
  }
}
