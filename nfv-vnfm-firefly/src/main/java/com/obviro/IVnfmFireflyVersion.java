package com.obviro;

/**
 * The interface IVnfmFireflyVersion defines a set of constants that represent the current 
 * application version.
 *
 */
public interface IVnfmFireflyVersion
{
  /** Product short-form + major/minor version */
  public static final String VERSION = "VnfmFirefly:7.4";
  
  /** Product short-form + full version */
  public static final String FULL_VERSION = VERSION + ".0.105";
  
  /** Major number */
  public static final String VERSION_MAJOR = "7";

  /** Minor number */
  public static final String VERSION_MINOR = "4";

  /** Maintenance number */
  public static final String VERSION_MAINT = "0";
  
  /** Build number */
  public static final String VERSION_BUILD = "105";
  
  /** Product name */
  public static final String APP_CODE = "VnfmFirefly";
  
  /** Product long-form name */
  public static final String APP_NAME = "VNFM-Firefly";
  
  /** The base directory name for this app */
  public static final String APP_BASEDIR = "nfv-vnfm-firefly";

  /** Copyright text */
  public static final String COPYRIGHT = "Copyright 2012 Example Vendor, Inc.  All Rights Reserved";

  /** DB schema version */
  public static final String DBSCHEMA_VERSION = VERSION + ".0.0";
  
  /** Package file name */
  public static final String PKG_FILENAME = APP_BASEDIR + ".ocp";
}
