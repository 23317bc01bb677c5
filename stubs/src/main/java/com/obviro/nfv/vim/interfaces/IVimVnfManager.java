// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.nfv.vim.interfaces;

import com.obviro.rest.nfv.api.record.VIM;
import com.obviro.rest.nfv.api.record.VduRecord;

public interface IVimVnfManager
{
  /** The flavor of the VDU's server on the VIM; throws when the VDU has none. */
  String resolveFlavorId(VIM vim, VduRecord vdu);
}
