/*
 * Runs the Firefly lifecycle jobs against a CloudServer reached through openstack4j, always
 * through the lifecycle manager and discovery broker bound under VNFM_PROVIDER, except the
 * security group runner, which is created directly. Class setup starts the cloud, registers the
 * component and adds one descriptor with two VDU types, and every test builds its VNF in a
 * namespace of its own, which the stack counts rely on. The stack and subnet helpers read the
 * created Heat stacks and Neutron subnets back through a client scoped to that namespace.
 */
package com.obviro.vnfm.firefly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obviro.VnfmFireflyCompProps;
import com.obviro.common.binder.Factory;
import com.obviro.core.compmgr.ComponentManager;
import com.obviro.nfv.descriptor.VnfdCatalog;
import com.obviro.nfv.lifecycle.api.VnfLifecycleEvent;
import com.obviro.nfv.lifecycle.notification.interfaces.ILifecycleProcessManager;
import com.obviro.nfv.util.DataRecordUtil;
import com.obviro.nfv.vnfm.interfaces.IVnfDiscoveryBroker;
import com.obviro.nfv.vnfm.interfaces.IVnfmLifecycleManager;
import com.obviro.openstack.nfv.VimUtil;
import com.obviro.redcell.rci.inventory.base.MapInvObject;
import com.obviro.rest.nfv.api.descriptor.VDU;
import com.obviro.rest.nfv.api.descriptor.VnfDescriptor;
import com.obviro.rest.nfv.api.job.JobState;
import com.obviro.rest.nfv.api.record.VIM;
import com.obviro.rest.nfv.api.record.VduRecord;
import com.obviro.rest.nfv.api.record.VnfRecord;
import com.obviro.rest.nfv.api.record.VnfStatus;
import com.obviro.rest.nfv.api.record.VnfcConnectionPointRec;
import com.obviro.rest.nfv.api.record.VnfcInstance;
import com.obviro.vnfm.firefly.api.IFireflyDefs;
import com.obviro.vnfm.firefly.config.BootstrapListener;
import com.obviro.vnfm.firefly.lifecycle.SecurityGroupRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openstack4j.api.OSClient.OSClientV3;
import org.openstack4j.model.heat.Resource;
import org.openstack4j.model.heat.Stack;
import org.openstack4j.model.network.Subnet;

import standin.openstack.CloudServer;

/**
 * The Firefly lifecycle jobs against the cloud stand-in, through the classes bound under the provider.
 */
public class FireflyLifecycleTest implements IFireflyDefs
{
  /**
   * Shared by all tests: started once before them and stopped after the last.
   */
  private static CloudServer cloud;
  private static VIM vim;

  @BeforeClass
  public static void startHost() throws Exception
  {
    cloud = new CloudServer(0);
    // Every client that os() builds comes from this VIM, which points at the cloud's identity
    // endpoint.
    vim = new VIM(cloud.getIdentityEndpoint(), "admin", "secret", "Default");
    ComponentManager.start();
    ComponentManager.register(new VnfmFireflyCompProps(), new BootstrapListener());
    // "vdu-srx" has the Firefly-SRX server type; "vdu-other" has a type the VNFM does not handle,
    // which the failure test uses.
    VnfdCatalog.add(new VnfDescriptor("vnfd-firefly", VNFM_PROVIDER,
        List.of(new VDU("vdu-srx", "Firefly-SRX"), new VDU("vdu-other", "Other-Server"))));
  }

  @AfterClass
  public static void stopCloud()
  {
    cloud.stop();
  }

  @Test
  public void managedInstantiateBuildsRouterNetworksAndServers() throws Exception
  {
    VnfRecord vnf = vnf("vdu-srx", "vdu-srx");
    // Preset before instantiate; the test checks it is kept unchanged.
    DataRecordUtil.setDataValue(vnf, PUBLIC_NETWORK_ID, "ext-net");
    assertTrue(manager().instantiate(event(vnf, managed("10.1.0.0/24"))));

    assertEquals(VnfStatus.ONLINE, vnf.getStatus());
    assertEquals("ext-net", DataRecordUtil.getDataValue(vnf, PUBLIC_NETWORK_ID));
    for (String key : List.of(TENANT_ROUTER_STACK_ID, TENANT_ROUTER_ID, MGMT_STACK_ID, LAN1_STACK_ID, LAN2_STACK_ID,
                              HEAT_MGMT_NET_ID, HEAT_LAN1_NET_ID, HEAT_LAN2_NET_ID))
      assertTrue(key, DataRecordUtil.hasDataValue(vnf, key));
    Subnet subnet = subnet(vnf, (String) DataRecordUtil.getDataValue(vnf, MGMT_STACK_ID));
    assertEquals("10.1.0.254", subnet.getGateway());
    assertEquals("10.1.0.1", subnet.getAllocationPools().get(0).getStart());
    assertEquals("10.1.0.253", subnet.getAllocationPools().get(0).getEnd());
    for (int i = 0; i < 2; i++)
    {
      VduRecord vdu = vnf.getVduRecords().get(i);
      assertNotNull(DataRecordUtil.getDataValue(vdu, "stack-id"));
      assertNotNull(vdu.getVirtualMachineId());
      assertEquals("10.1.0." + (i + 1), vdu.getIpAddress());
    }
    ILifecycleProcessManager pm = Factory.getInstance(ILifecycleProcessManager.class);
    // One monitor per VDU; both values are COMPLETED, so the order of the values does not matter.
    List<JobState> states = new ArrayList<>(pm.get(vnf, "instantiate").await(30000).values());
    assertEquals(List.of(JobState.COMPLETED, JobState.COMPLETED), states);
  }

  @Test
  public void staticInstantiateGivesThePortNetworksToTheServer() throws Exception
  {
    VnfcInstance ports = new VnfcInstance(List.of(new VnfcConnectionPointRec(MGMT_INTERFACE, "net-mgt"),
        new VnfcConnectionPointRec(LAN1_INTERFACE, "net-lan1"), new VnfcConnectionPointRec(LAN2_INTERFACE, "net-lan2")));
    VnfRecord vnf = vnf("vdu-srx");
    vnf.getVduRecords().get(0).getVnfcInstances().add(ports);
    MapInvObject data = managed("10.1.0.0/24");
    data.put(EVENT_MANAGE_NETWORKS, Boolean.FALSE);
    // With networking not managed, the ports' network ids go straight into the server stack and no
    // network stacks are made.
    assertTrue(manager().instantiate(event(vnf, data)));

    assertFalse(DataRecordUtil.hasDataValue(vnf, MGMT_STACK_ID));
    VduRecord vdu = vnf.getVduRecords().get(0);
    Stack server = stack(vnf, (String) DataRecordUtil.getDataValue(vdu, "stack-id"));
    assertEquals("net-mgt", server.getParameters().get(HEAT_MGMT_NET_ID));
    assertEquals("net-lan1", server.getParameters().get(HEAT_LAN1_NET_ID));
    assertEquals("net-lan2", server.getParameters().get(HEAT_LAN2_NET_ID));
    assertEquals("m1.medium", server.getParameters().get(FLAVOR));
    // The server name joins the cluster name "Alpha" and the VDU name "vdu1" as "Alpha-vdu1".
    assertEquals("Alpha-vdu1", server.getParameters().get("server_name"));

    VnfRecord unset = vnf("vdu-srx");
    unset.getVduRecords().get(0).getVnfcInstances().add(ports);
    // This changes the same data map, so the second VNF runs with no manage flag at all, which
    // acts as unmanaged; the third runs with no event data.
    data.remove(EVENT_MANAGE_NETWORKS);
    assertTrue(manager().instantiate(event(unset, data)));
    assertFalse(DataRecordUtil.hasDataValue(unset, MGMT_STACK_ID));
    VnfRecord noData = vnf("vdu-srx");
    noData.getVduRecords().get(0).getVnfcInstances().add(ports);
    assertTrue(manager().instantiate(event(noData, null)));
  }

  @Test
  public void instantiateFailsOnAnUnknownServerTypeOrACidrWithoutMask() throws Exception
  {
    VnfRecord unknown = vnf("vdu-srx", "vdu-other");
    // Servers are built in record order: the first VDU still gets its VM id, the second, of the
    // unhandled type, gets none, and the call returns false.
    assertFalse(manager().instantiate(event(unknown, managed("10.1.0.0/24"))));
    assertNotNull(unknown.getVduRecords().get(0).getVirtualMachineId());
    assertNull(unknown.getVduRecords().get(1).getVirtualMachineId());

    VnfRecord noMask = vnf("vdu-srx");
    // A CIDR without a mask fails before any network, stack or server is made.
    assertFalse(manager().instantiate(event(noMask, managed("10.1.0.0"))));
    assertFalse(DataRecordUtil.hasDataValue(noMask, HEAT_MGMT_NET_ID));
    assertFalse(DataRecordUtil.hasDataValue(noMask, LAN1_STACK_ID));
    assertNull(noMask.getVduRecords().get(0).getVirtualMachineId());
  }

  @Test
  public void terminateDeletesEveryStack() throws Exception
  {
    VnfRecord vnf = vnf("vdu-srx", "vdu-srx");
    VnfLifecycleEvent event = event(vnf, managed("10.1.0.0/24"));
    assertTrue(manager().instantiate(event));
    // Six stacks: the router, the three networks and one server for each of the two VDUs (1 + 3 +
    // 2).
    assertEquals(6, os(vnf).heat().stacks().list().size());

    // Terminate takes the same event as instantiate, and on success every stack id is cleared from
    // the records.
    assertTrue(manager().terminate(event));
    assertEquals(VnfStatus.OFFLINE, vnf.getStatus());
    assertTrue(os(vnf).heat().stacks().list().isEmpty());
    for (String key : List.of(TENANT_ROUTER_STACK_ID, MGMT_STACK_ID, LAN1_STACK_ID, LAN2_STACK_ID))
      assertFalse(key, DataRecordUtil.hasDataValue(vnf, key));
    for (VduRecord vdu : vnf.getVduRecords())
      assertFalse(DataRecordUtil.hasDataValue(vdu, "stack-id"));
  }

  @Test
  public void terminateFailsAndKeepsTheIdOfAStackThatCannotBeRemoved() throws Exception
  {
    VnfRecord vnf = vnf("vdu-srx");
    VnfLifecycleEvent event = event(vnf, managed("10.1.0.0/24"));
    assertTrue(manager().instantiate(event));
    VduRecord vdu = vnf.getVduRecords().get(0);
    // A stack deleted outside the VNFM makes terminate return false, and the id of the stack it
    // could not remove stays on the record.
    removeBehindTheVnfm(vnf, (String) DataRecordUtil.getDataValue(vdu, "stack-id"));
    assertFalse(manager().terminate(event));
    assertTrue(DataRecordUtil.hasDataValue(vdu, "stack-id"));
    assertTrue(DataRecordUtil.hasDataValue(vnf, MGMT_STACK_ID));

    VnfRecord network = vnf("vdu-srx");
    event = event(network, managed("10.1.0.0/24"));
    assertTrue(manager().instantiate(event));
    removeBehindTheVnfm(network, (String) DataRecordUtil.getDataValue(network, MGMT_STACK_ID));
    assertFalse(manager().terminate(event));
    assertTrue(DataRecordUtil.hasDataValue(network, MGMT_STACK_ID));
  }

  @Test
  public void scaleOutCreatesTheNewServerAndScaleInRemovesIt() throws Exception
  {
    VnfRecord vnf = vnf("vdu-srx");
    VnfLifecycleEvent event = event(vnf, managed("10.1.0.0/24"));
    assertTrue(manager().instantiate(event));
    String first = vnf.getVduRecords().get(0).getVirtualMachineId();
    // The new VDU record is appended before scaleOut; the existing VM is kept and the new VDU
    // takes the next address, 10.1.0.2.
    VduRecord added = vdu("vdu2", "vdu-srx");
    vnf.getVduRecords().add(added);

    assertTrue(manager().scaleOut(event));
    assertEquals(first, vnf.getVduRecords().get(0).getVirtualMachineId());
    assertEquals("10.1.0.2", added.getIpAddress());
    String addedStack = (String) DataRecordUtil.getDataValue(added, "stack-id");
    assertNotNull(stack(vnf, addedStack));

    // Scale-in with the same event drops the added record and deletes its stack, so stack() then
    // finds nothing.
    assertTrue(manager().scaleIn(event));
    assertEquals(1, vnf.getVduRecords().size());
    assertNull(stack(vnf, addedStack));
  }

  @Test
  public void discoverRecoversTheVnfFromTheCloud() throws Exception
  {
    VnfRecord built = vnf("vdu-srx", "vdu-srx");
    assertTrue(manager().instantiate(event(built, managed("10.1.0.0/24"))));
    // The fresh record has only the name, the namespace and VDUs holding their VM ids and ports on
    // the built networks, taken in NETWORK_IDS order.
    VnfRecord fresh = new VnfRecord();
    fresh.setName(built.getName());
    fresh.setNamespace(built.getNamespace());
    List<VnfcConnectionPointRec> ports = new ArrayList<>();
    for (int i = 0; i < 3; i++)
      ports.add(new VnfcConnectionPointRec("ge-0/0/" + i, (String) DataRecordUtil.getDataValue(built, NETWORK_IDS.get(i))));
    for (VduRecord b : built.getVduRecords())
    {
      VduRecord vdu = vdu(b.getName(), b.getDescriptorId());
      vdu.setVirtualMachineId(b.getVirtualMachineId());
      vdu.getVnfcInstances().add(new VnfcInstance(ports));
      fresh.getVduRecords().add(vdu);
    }

    // Discovery recovers the cluster name, the network and stack ids, and the three CIDRs from the
    // cloud.
    VnfRecord found = Factory.getNamedInstance(IVnfDiscoveryBroker.class, VNFM_PROVIDER).discover(vim, fresh);
    assertEquals("Alpha", DataRecordUtil.getDataValue(found, CLUSTER_NAME));
    for (String key : List.of(HEAT_MGMT_NET_ID, HEAT_LAN1_NET_ID, HEAT_LAN2_NET_ID, MGMT_STACK_ID, LAN1_STACK_ID,
                              LAN2_STACK_ID, TENANT_ROUTER_STACK_ID))
      assertEquals(key, DataRecordUtil.getDataValue(built, key), DataRecordUtil.getDataValue(found, key));
    assertEquals("10.1.0.0/24", DataRecordUtil.getDataValue(found, MGMT_NETWORK));
    assertEquals("10.2.0.0/24", DataRecordUtil.getDataValue(found, LAN1_NETWORK));
    assertEquals("10.3.0.0/24", DataRecordUtil.getDataValue(found, LAN2_NETWORK));
    for (int i = 0; i < 2; i++)
      assertEquals(DataRecordUtil.getDataValue(built.getVduRecords().get(i), "stack-id"),
                   DataRecordUtil.getDataValue(found.getVduRecords().get(i), "stack-id"));
  }

  @Test
  public void securityGroupStackIsCreatedAndRemoved() throws Exception
  {
    // A VNF without VDUs is enough for the security group stack.
    VnfRecord vnf = vnf();
    VnfLifecycleEvent event = event(vnf, managed("10.1.0.0/24"));
    SecurityGroupRunner runner = new SecurityGroupRunner();
    assertTrue(runner.instantiate(event));
    for (String key : List.of(SECURITY_GROUP_BASE, SECURITY_GROUP_TESTVM, SECURITY_GROUP_STACK_ID))
      assertTrue(key, DataRecordUtil.hasDataValue(vnf, key));

    // After terminate no stack is left in the namespace, and the three keys are gone from the
    // record.
    assertTrue(runner.terminate(event));
    for (String key : List.of(SECURITY_GROUP_BASE, SECURITY_GROUP_TESTVM, SECURITY_GROUP_STACK_ID))
      assertFalse(key, DataRecordUtil.hasDataValue(vnf, key));
    assertTrue(os(vnf).heat().stacks().list().isEmpty());
  }

  private static IVnfmLifecycleManager manager()
  {
    return Factory.getNamedInstance(IVnfmLifecycleManager.class, VNFM_PROVIDER);
  }

  /** A VNF of the Firefly descriptor in a namespace of its own, with a VDU record for each VDU descriptor id. */
  private static VnfRecord vnf(String... vduDescriptorIds)
  {
    // The "ns-" prefix plus the random oid gives each VNF its own namespace; VDUs are named vdu1,
    // vdu2 and on, in argument order.
    VnfRecord vnf = new VnfRecord();
    vnf.setOid(UUID.randomUUID().toString());
    vnf.setName("Alpha Cluster");
    vnf.setNamespace("ns-" + vnf.getOid());
    vnf.setDescriptorId("vnfd-firefly");
    for (int i = 0; i < vduDescriptorIds.length; i++)
      vnf.getVduRecords().add(vdu("vdu" + (i + 1), vduDescriptorIds[i]));
    return vnf;
  }

  private static VduRecord vdu(String name, String descriptorId)
  {
    // The fixed flavor m1.medium is what the static test expects as the server's FLAVOR parameter.
    VduRecord vdu = new VduRecord();
    vdu.setOid(UUID.randomUUID().toString());
    vdu.setName(name);
    vdu.setDescriptorId(descriptorId);
    vdu.setImage("firefly-15.1");
    vdu.setFlavor("m1.medium");
    return vdu;
  }

  /** Event data for managed networking, with the given management CIDR. */
  private static MapInvObject managed(String mgmtCidr)
  {
    MapInvObject data = new MapInvObject();
    data.put(EVENT_MGMT_NETWORK, mgmtCidr);
    data.put(EVENT_LAN1_NETWORK, "10.2.0.0/24");
    data.put(EVENT_LAN2_NETWORK, "10.3.0.0/24");
    data.put(EVENT_CLUSTER_NAME, "Alpha");
    data.put(EVENT_MANAGE_NETWORKS, Boolean.TRUE);
    return data;
  }

  private static VnfLifecycleEvent event(VnfRecord vnf, MapInvObject data)
  {
    // The job id is built from the VNF oid, so each VNF's jobs differ.
    return new VnfLifecycleEvent(vim, vnf, "job-" + vnf.getOid(), data);
  }

  private static OSClientV3 os(VnfRecord vnf)
  {
    // The client is scoped to the VNF's namespace, so lists show only that VNF's stacks.
    return VimUtil.getOsClient(vim, vnf.getNamespace());
  }

  private static Stack stack(VnfRecord vnf, String id)
  {
    // Finds the stack by id in the list, then fetches its details by name and id; null when no
    // stack has that id.
    for (Stack s : os(vnf).heat().stacks().list())
      if (s.getId().equals(id))
        return os(vnf).heat().stacks().getDetails(s.getName(), id);
    return null;
  }

  /** Deletes a stack without the VNFM, so that the VNFM can no longer remove it. */
  private static void removeBehindTheVnfm(VnfRecord vnf, String stackId)
  {
    os(vnf).heat().stacks().delete(stack(vnf, stackId).getName(), stackId);
  }

  private static Subnet subnet(VnfRecord vnf, String stackId)
  {
    // Returns the first OS::Neutron::Subnet resource of the stack, fetched by its physical id, or
    // null when the stack has none.
    for (Resource r : os(vnf).heat().resources().list(stackId))
      if (r.getType().equals("OS::Neutron::Subnet"))
        return os(vnf).networking().subnet().get(r.getPhysicalResourceId());
    return null;
  }
}
