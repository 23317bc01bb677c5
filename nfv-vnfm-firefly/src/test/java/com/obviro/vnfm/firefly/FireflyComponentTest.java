/*
 * Checks the Firefly component's registration values, that its bootstrap binds the Firefly
 * lifecycle manager, VDU broker and discovery broker under VNFM_PROVIDER and sets the network
 * template property, and how ServerMonitor moves from running to completed after its delay.
 */
package com.obviro.vnfm.firefly;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obviro.VnfmFireflyCompProps;
import com.obviro.common.binder.Factory;
import com.obviro.core.compmgr.ComponentManager;
import com.obviro.nfv.vnfm.interfaces.IVduLifecycleBroker;
import com.obviro.nfv.vnfm.interfaces.IVnfDiscoveryBroker;
import com.obviro.nfv.vnfm.interfaces.IVnfmLifecycleManager;
import com.obviro.rest.nfv.api.job.JobState;
import com.obviro.vnfm.firefly.api.IFireflyDefs;
import com.obviro.vnfm.firefly.config.BootstrapListener;
import com.obviro.vnfm.firefly.discover.VnfDiscoveryBroker;
import com.obviro.vnfm.firefly.lifecycle.VduBrokerImpl;
import com.obviro.vnfm.firefly.lifecycle.VnfmImpl;
import com.obviro.vnfm.firefly.lifecycle.monitor.ServerMonitor;
import com.obviro.nfv.lifecycle.interfaces.IJobStateMonitor;

import org.junit.Test;

public class FireflyComponentTest
{
  @Test
  public void registersTheComponent()
  {
    VnfmFireflyCompProps props = new VnfmFireflyCompProps();
    assertEquals("VNFM-Firefly", props.getName());
    assertEquals("VnfmFirefly:7.4.0.105", props.getVersion());
    assertArrayEquals(new String[]{"vnfm"}, props.getRequiredComponents());
    assertEquals("nfv-vnfm-firefly.ocp", props.getPackageFileName());
    assertEquals("nfv-vnfm-firefly", props.getSchemaProductName());
    assertEquals("VnfmFirefly:7.4.0.0", props.getSchemaVersion());
    // An empty enumeration means no schema packages, which PlatformHost prints as [].
    assertFalse(props.getSchemaPackageEnum().hasMoreElements());
  }

  @Test
  public void bootstrapBindsTheFireflyClassesUnderTheProvider() throws Exception
  {
    // Factory lookups are static calls, so this test starts and registers itself rather than rely
    // on another test having done it.
    ComponentManager.start();
    ComponentManager.register(new VnfmFireflyCompProps(), new BootstrapListener());
    String provider = IFireflyDefs.VNFM_PROVIDER;
    assertTrue(Factory.getNamedInstance(IVnfmLifecycleManager.class, provider) instanceof VnfmImpl);
    assertTrue(Factory.getNamedInstance(IVduLifecycleBroker.class, provider) instanceof VduBrokerImpl);
    assertTrue(Factory.getNamedInstance(IVnfDiscoveryBroker.class, provider) instanceof VnfDiscoveryBroker);
    // Registration leaves the network template location as a system property, relative to the
    // component.
    assertEquals("heat/network.yaml", System.getProperty(IFireflyDefs.PROP_NETWORK_TEMPLATE_URL));
  }

  @Test
  public void serverMonitorCompletesAfterItsDelayWithMessage10() throws Exception
  {
    IJobStateMonitor monitor = ServerMonitor.builder().name("vdu1").serverId("srv-1").delay(0).build();
    // The first getState call is made before the sleep; with delay 0 the state is COMPLETED 5 ms
    // later.
    monitor.getState();
    Thread.sleep(5);
    assertEquals(JobState.COMPLETED, monitor.getState());
    assertEquals("Firefly server vdu1 (srv-1) has booted.", monitor.getMessage());
    IJobStateMonitor waiting = ServerMonitor.builder().name("vdu2").serverId("srv-2").delay(60).build();
    // With delay 60 the monitor still reports RUNNING right after it is built.
    assertEquals(JobState.RUNNING, waiting.getState());
  }
}
