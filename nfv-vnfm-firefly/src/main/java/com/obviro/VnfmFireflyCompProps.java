package com.obviro;

import com.obviro.core.compmgr.base.CmPropsBase;

import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * The Class VnfmFireflyCompProps.
 */
public class VnfmFireflyCompProps extends CmPropsBase implements IVnfmFireflyVersion
{
  /** Package name prefixes that are used to discover the components available for the schema */
  private static final String DBSCHEMA_PACKAGE_NAMES_STR =
      "";

  /** Product name */
  private static final String DBSCHEMA_PRODUCT_NAME_STR = APP_BASEDIR;
  
  /**
   * Instantiates a new VnfmFirefly component props.
   */
  public VnfmFireflyCompProps()
  {
    // Declares "vnfm" as the one required component, with an empty display-name list, and marks
    // the component as neither using ehcache nor being a data provider.
    super(APP_NAME,                   // component name
          FULL_VERSION,               // component version
          "VNFM_FIREFLY_DESC",        // component description key
          0L,                             // build number
          COPYRIGHT,                     // copyright
          "",                             // support info
          "",                             // core interface package
          "www.vendor.example",           // product home page
          "",                             // protocol version
          new String[]{"vnfm"}, // required components
          new String[]{},                 // displaynames of required components
          "",                 // model package
          "",                             // factory class
          false,                          // is ehcache used
          false);                         // is data provider
  }

  /**
   * Gets the package file name.
   *
   * @return package file name
   */
  @Override
  public String getPackageFileName()
  {
    // Built from APP_BASEDIR, so this yields "nfv-vnfm-firefly.ocp".
    return PKG_FILENAME;
  }
  
  /**
   * Gets the default schema product name.
   *
   * @return default schema product code
   */
  @Override
  public String getSchemaProductName()
  {
    return DBSCHEMA_PRODUCT_NAME_STR;
  } // end public String getSchemaProductName()
  
  /**
   * Gets the default schema version.
   *
   * @return default schema version
   */
  @Override
  public String getSchemaVersion()
  {
    return DBSCHEMA_VERSION;
  } // end public String getSchemaVersion()
  
  /**
   * Returns an {@link Enumeration} over the component's schema package names.
   *
   * @return an {@link Enumeration} over the component's schema package names
   * 
   */
  @Override
  public Enumeration getSchemaPackageEnum()
  {
    Enumeration objsEnum;
    
    // An empty string gives a tokenizer with no elements, so no schema packages are listed.
    if( DBSCHEMA_PACKAGE_NAMES_STR != null )
      objsEnum = new StringTokenizer(DBSCHEMA_PACKAGE_NAMES_STR, ",");
    else 
      objsEnum = null;
    
    return objsEnum;        
  } // end public Enumeration getSchemaPackageEnum()
}
