/*
 * Checks the Sonus component's registration values: its name, version, the one required component
 * "vnfm", its package and schema names and schema version, and that it lists no schema packages.
 */
package com.obviro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class VnfmSonusCompPropsTest
{
  @Test
  public void registersTheComponent()
  {
    VnfmSonusCompProps props = new VnfmSonusCompProps();
    assertEquals("VNFM-Sonus", props.getName());
    assertEquals("VnfmSonus:7.4.0.134", props.getVersion());
    assertArrayEquals(new String[]{"vnfm"}, props.getRequiredComponents());
    assertEquals("nfv-vnfm-sonus.ocp", props.getPackageFileName());
    assertEquals("nfv-vnfm-sonus", props.getSchemaProductName());
    assertEquals("VnfmSonus:7.4.0.0", props.getSchemaVersion());
    // PlatformHost prints this enumeration as a list, so for Sonus it shows [].
    assertFalse(props.getSchemaPackageEnum().hasMoreElements());
  }
}
