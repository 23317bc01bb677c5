package com.obviro;

import com.obviro.core.compmgr.base.CmPropsBase;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Component-specific properties for VNFM-Sonus.
 * <p>
 * Filename: VnfmSonusCompProps.java<br/>
 * 
 */
public class VnfmSonusCompProps extends CmPropsBase implements IVnfmSonusVersion
{
  /**
   * Empty, so the enumeration built from it has no elements rather than being null.
   */
  private static final String DBSCHEMA_PACKAGE_NAMES_STR = "";

  private static final String DBSCHEMA_PRODUCT_NAME_STR = "nfv-vnfm-sonus";

  /*
   * Public methods
   */

  public VnfmSonusCompProps()
  {
    super(APP_NAME, FULL_VERSION,
          "VNFM_SONUS_DESC",
          0L, COPYRIGHT, "", "",
          "www.vendor.example", "",
          new String[] {"vnfm"},
          new String[] {},
          "", "", false, false);
  }

  public String getPackageFileName()
  {
    return PKG_FILENAME;
  }

  public String getSchemaProductName()
  {
    return DBSCHEMA_PRODUCT_NAME_STR;
  }

  public String getSchemaVersion()
  {
    return DBSCHEMA_VERSION;
  }

  public Enumeration getSchemaPackageEnum()
  {
    Enumeration e = null;
    if (DBSCHEMA_PACKAGE_NAMES_STR != null)
    {
      // Names are comma-separated: "a,b" would enumerate "a" then "b".
      e = new StringTokenizer(DBSCHEMA_PACKAGE_NAMES_STR, ",");
    }
    return (e);
  }
}
