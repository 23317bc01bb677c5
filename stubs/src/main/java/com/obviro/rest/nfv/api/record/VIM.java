// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.rest.nfv.api.record;

/**
 * A cloud (virtual infrastructure manager) and the credentials to reach its identity service.
 */
public class VIM
{
  private final String identityEndpoint, user, password, domain;

  public VIM(String identityEndpoint, String user, String password, String domain)
  {
    this.identityEndpoint = identityEndpoint;
    this.user = user;
    this.password = password;
    this.domain = domain;
  }

  public String getIdentityEndpoint()
  {
    return identityEndpoint;
  }

  public String getUser()
  {
    return user;
  }

  public String getPassword()
  {
    return password;
  }

  public String getDomain()
  {
    return domain;
  }
}
