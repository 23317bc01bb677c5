// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.core.compmgr.base;

import java.util.Enumeration;

/**
 * The properties with which a component registers with the platform.
 */
public abstract class CmPropsBase
{
  private final String name, version, descriptionKey, copyright, supportInfo, coreInterfacePackage;
  private final String homePage, protocolVersion, modelPackage, factoryClass;
  private final long buildNumber;
  private final String[] requiredComponents, requiredDisplayNames;
  private final boolean ehcacheUsed, dataProvider;

  protected CmPropsBase(String name, String version, String descriptionKey, long buildNumber, String copyright,
                        String supportInfo, String coreInterfacePackage, String homePage, String protocolVersion,
                        String[] requiredComponents, String[] requiredDisplayNames, String modelPackage,
                        String factoryClass, boolean ehcacheUsed, boolean dataProvider)
  {
    this.name = name;
    this.version = version;
    this.descriptionKey = descriptionKey;
    this.buildNumber = buildNumber;
    this.copyright = copyright;
    this.supportInfo = supportInfo;
    this.coreInterfacePackage = coreInterfacePackage;
    this.homePage = homePage;
    this.protocolVersion = protocolVersion;
    this.requiredComponents = requiredComponents;
    this.requiredDisplayNames = requiredDisplayNames;
    this.modelPackage = modelPackage;
    this.factoryClass = factoryClass;
    this.ehcacheUsed = ehcacheUsed;
    this.dataProvider = dataProvider;
  }

  public abstract String getPackageFileName();

  public abstract String getSchemaProductName();

  public abstract String getSchemaVersion();

  public abstract Enumeration getSchemaPackageEnum();

  public String getName()
  {
    return name;
  }

  public String getVersion()
  {
    return version;
  }

  public String[] getRequiredComponents()
  {
    return requiredComponents;
  }
}
