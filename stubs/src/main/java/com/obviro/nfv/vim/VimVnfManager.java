// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.vim;

import com.obviro.nfv.vim.interfaces.IVimVnfManager;
import com.obviro.rest.nfv.api.record.VIM;
import com.obviro.rest.nfv.api.record.VduRecord;

/**
 * Manages a VNF's resources on a VIM for one job.
 */
public class VimVnfManager implements IVimVnfManager
{
  private final String jobId;

  public VimVnfManager(VIM vim, String jobId)
  {
    this.jobId = jobId;
  }

  @Override
  public String resolveFlavorId(VIM vim, VduRecord vdu)
  {
    if (vdu.getFlavor() == null)
      throw new IllegalStateException("VDU " + vdu.getName() + " has no flavor (job " + jobId + ")");
    return vdu.getFlavor();
  }
}
