// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.openstack.nfv;

import com.obviro.rest.nfv.api.record.VIM;

import org.openstack4j.api.OSClient.OSClientV3;
import org.openstack4j.model.common.Identifier;
import org.openstack4j.openstack.OSFactory;

public final class VimUtil
{
  private VimUtil()
  {
  }

  /** A client authenticated against the VIM's identity service, scoped to the namespace's project. */
  public static OSClientV3 getOsClient(VIM vim, String namespace)
  {
    Identifier domain = Identifier.byName(vim.getDomain());
    return OSFactory.builderV3().endpoint(vim.getIdentityEndpoint())
        .credentials(vim.getUser(), vim.getPassword(), domain)
        .scopeToProject(Identifier.byName(namespace), domain).authenticate();
  }
}
