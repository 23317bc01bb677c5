/*
 * Reads a properties file into a VIM, a VNF record with its VDU records and one lifecycle event,
 * then runs each named step against the lifecycle manager and VDU broker bound under the provider
 * of the descriptor it adds to the catalog. All steps share that one event and that one record, so
 * each step sees what earlier steps changed on it, such as a VDU appended by scale-out. The
 * component manager must be started and both components registered before the Factory lookups,
 * which happen once, ahead of the step loop. After instantiate and scale-out it blocks on the boot
 * monitors that the lifecycle process manager holds for the record.
 */
package com.obviro.example;

import com.obviro.VnfmFireflyCompProps;
import com.obviro.VnfmSonusCompProps;
import com.obviro.common.binder.Factory;
import com.obviro.core.compmgr.ComponentManager;
import com.obviro.core.compmgr.base.CmPropsBase;
import com.obviro.core.config.IBootstrapListener;
import com.obviro.nfv.descriptor.VnfdCatalog;
import com.obviro.nfv.lifecycle.api.VduLifecycleEvent;
import com.obviro.nfv.lifecycle.api.VnfLifecycleEvent;
import com.obviro.nfv.lifecycle.interfaces.IJobStateMonitor;
import com.obviro.nfv.lifecycle.notification.interfaces.ILifecycleProcessManager;
import com.obviro.nfv.util.DataRecordUtil;
import com.obviro.nfv.vnfm.interfaces.IVduLifecycleBroker;
import com.obviro.nfv.vnfm.interfaces.IVnfDiscoveryBroker;
import com.obviro.nfv.vnfm.interfaces.IVnfmLifecycleManager;
import com.obviro.redcell.rci.inventory.base.MapInvObject;
import com.obviro.rest.nfv.api.descriptor.VDU;
import com.obviro.rest.nfv.api.descriptor.VnfDescriptor;
import com.obviro.rest.nfv.api.job.JobState;
import com.obviro.rest.nfv.api.record.VIM;
import com.obviro.rest.nfv.api.record.VduRecord;
import com.obviro.rest.nfv.api.record.VnfRecord;
import com.obviro.rest.nfv.api.record.VnfcConnectionPointRec;
import com.obviro.rest.nfv.api.record.VnfcInstance;
import com.obviro.vnfm.firefly.api.IFireflyDefs;
import com.obviro.vnfm.firefly.api.ServerType;

import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Does the platform's part for the two VNFM components: starts them, then runs the steps named on
 * the command line on one VNF record. Usage: PlatformHost input.properties step... where a step is
 * instantiate, discover, scale-out, scale-in, shutdown or terminate.
 */
public class PlatformHost implements IFireflyDefs
{
  /**
   * Event data keys that are copied from the properties as plain strings; the manage-networks flag
   * is read apart because it goes into the event as a Boolean.
   */
  private static final String[] EVENT_KEYS = {EVENT_MGMT_NETWORK, EVENT_LAN1_NETWORK, EVENT_LAN2_NETWORK, EVENT_CLUSTER_NAME};
  /**
   * Every event carries this one job id, including each per-VDU shutdown event.
   */
  private static final String JOB_ID = "job-1";

  public static void main(String[] args) throws Exception
  {
    Properties in = new Properties();
    // args[0] must name the properties file; without any argument this throws
    // ArrayIndexOutOfBoundsException.
    try (Reader reader = new FileReader(args[0]))
    {
      in.load(reader);
    }
    ComponentManager.start();
    register(new VnfmFireflyCompProps(), new com.obviro.vnfm.firefly.config.BootstrapListener());
    register(new VnfmSonusCompProps(), new com.obviro.vnfm.sonus.config.BootstrapListener());

    // A vim.endpoint system property wins over the file's value, so the endpoint can be changed
    // with -Dvim.endpoint without editing the file.
    VIM vim = new VIM(System.getProperty("vim.endpoint", in.getProperty("vim.endpoint")), in.getProperty("vim.user"),
                      in.getProperty("vim.password"), in.getProperty("vim.domain"));
    // The single VDU descriptor is of the Firefly server type, and VNFM_PROVIDER set here is what
    // the provider lookup below reads back; every record that vdu() builds points at
    // "vdu-firefly".
    VnfDescriptor vnfd = new VnfDescriptor("vnfd-firefly", VNFM_PROVIDER, List.of(new VDU("vdu-firefly", ServerType.FIREFLY.value())));
    VnfdCatalog.add(vnfd);
    VnfRecord vnf = new VnfRecord();
    vnf.setOid(UUID.randomUUID().toString());
    vnf.setName(in.getProperty("vnf.name"));
    vnf.setNamespace(in.getProperty("vnf.namespace"));
    vnf.setDescriptorId(vnfd.getOid());
    // "vdus" is a comma list, e.g. "vdu1,vdu2" reads vdu.vdu1.image, vdu.vdu1.flavor and
    // vdu.vdu1.ports; names are not trimmed, and a missing "vdus" key throws NullPointerException.
    for (String name : in.getProperty("vdus").split(","))
    {
      // Without a ports entry the VDU gets no VNFC instance; "net-a,net-b" gives ge-0/0/0 on net-a
      // and ge-0/0/1 on net-b.
      String ports = in.getProperty("vdu." + name + ".ports");
      vnf.getVduRecords().add(vdu(name, in.getProperty("vdu." + name + ".image"), in.getProperty("vdu." + name + ".flavor"),
                                  ports == null ? null : Arrays.asList(ports.split(","))));
    }
    MapInvObject eventData = new MapInvObject();
    for (String key : EVENT_KEYS)
      eventData.put(key, in.getProperty(key));
    // Boolean.valueOf gives false for a missing key and for any text other than "true" in any
    // case.
    eventData.put(EVENT_MANAGE_NETWORKS, Boolean.valueOf(in.getProperty(EVENT_MANAGE_NETWORKS)));
    VnfLifecycleEvent event = new VnfLifecycleEvent(vim, vnf, JOB_ID, eventData);

    String provider = vnfd.getVnfmProvider();
    IVnfmLifecycleManager manager = Factory.getNamedInstance(IVnfmLifecycleManager.class, provider);
    IVduLifecycleBroker broker = Factory.getNamedInstance(IVduLifecycleBroker.class, provider);
    // Steps run in command-line order; with no steps only the setup and registration run.
    for (String step : Arrays.copyOfRange(args, 1, args.length))
    {
      // Only discover replaces what is printed, and only for printing, so later steps still work
      // on vnf.
      VnfRecord shown = vnf;
      Object result;
      switch (step)
      {
        case "instantiate":
          result = manager.instantiate(event);
          break;
        case "scale-out":
          // The new VDU copies the first one's image, flavor and ports and is named from the
          // count: with two records it becomes "vdu3"; with no VDU records get(0) throws.
          VduRecord first = vnf.getVduRecords().get(0);
          vnf.getVduRecords().add(vdu("vdu" + (vnf.getVduRecords().size() + 1), first.getImage(), first.getFlavor(), ports(first)));
          result = manager.scaleOut(event);
          break;
        case "scale-in":
          result = manager.scaleIn(event);
          break;
        case "shutdown":
          List<JobState> states = new ArrayList<>();
          // Shutdown goes VDU by VDU through the broker with the event type "shutdown" and no
          // event data; the states are collected in record order.
          for (VduRecord vdu : vnf.getVduRecords())
            states.add(broker.shutdown(new VduLifecycleEvent(vim, vnf, vdu, JOB_ID, "shutdown")));
          result = states;
          break;
        case "terminate":
          result = manager.terminate(event);
          break;
        case "discover":
          // Discovery is given a record rebuilt from inventory(), not vnf itself, so the printout
          // shows what discovery filled in.
          shown = Factory.getNamedInstance(IVnfDiscoveryBroker.class, provider).discover(vim, inventory(vnf));
          result = "a fresh record, filled from the cloud";
          break;
        default:
          throw new IllegalArgumentException("Unknown step " + step);
      }
      System.out.println("\n== " + step + ": " + result);
      print(shown);
      // Scale-out is awaited under the name "scaleOut", not under the step name.
      if (step.equals("instantiate") || step.equals("scale-out"))
        awaitBoot(vnf, step.equals("instantiate") ? "instantiate" : "scaleOut");
    }
  }

  private static void register(CmPropsBase props, IBootstrapListener listener) throws Exception
  {
    ComponentManager.register(props, listener);
    // Collections.list turns the schema package enumeration into a list so that it prints
    // readably.
    System.out.printf("Registered %s %s: package %s, schema %s %s, schema packages %s%n", props.getName(),
                      props.getVersion(), props.getPackageFileName(), props.getSchemaProductName(),
                      props.getSchemaVersion(), Collections.list(props.getSchemaPackageEnum()));
  }

  private static VduRecord vdu(String name, String image, String flavor, List<String> networkIds)
  {
    // Each call makes a new random oid, so two records built from the same arguments still differ.
    VduRecord vdu = new VduRecord();
    vdu.setOid(UUID.randomUUID().toString());
    vdu.setName(name);
    vdu.setDescriptorId("vdu-firefly");
    vdu.setImage(image);
    vdu.setFlavor(flavor);
    // A null list leaves the VDU without any VNFC instance; otherwise the i-th network id becomes
    // connection point ge-0/0/i in a single VNFC instance.
    if (networkIds != null)
    {
      List<VnfcConnectionPointRec> points = new ArrayList<>();
      for (int i = 0; i < networkIds.size(); i++)
        points.add(new VnfcConnectionPointRec("ge-0/0/" + i, networkIds.get(i)));
      vdu.getVnfcInstances().add(new VnfcInstance(points));
    }
    return vdu;
  }

  /** The ports of a VDU, or, when it has none, the networks that the VNF record holds. */
  private static List<String> ports(VduRecord vdu)
  {
    // Takes the network ids of the first VNFC instance's connection points in order, and returns
    // null when the VDU has no VNFC instance, which vdu() turns into a VDU without ports.
    return vdu.getVnfcInstances().isEmpty() ? null
        : vdu.getVnfcInstances().get(0).getConnectionPoints().stream().map(VnfcConnectionPointRec::getNetworkId).toList();
  }

  /** What the platform's inventory knows of the VNF: the VDUs with their VM ids, and ports on its networks. */
  private static VnfRecord inventory(VnfRecord vnf)
  {
    // Only the identity fields are copied; status and data are left unset for discovery to fill.
    VnfRecord fresh = new VnfRecord();
    fresh.setOid(vnf.getOid());
    fresh.setName(vnf.getName());
    fresh.setNamespace(vnf.getNamespace());
    fresh.setDescriptorId(vnf.getDescriptorId());
    List<String> networks = new ArrayList<>();
    // The networks are read from the record's data in NETWORK_IDS order, so every rebuilt VDU gets
    // ge-0/0/0 on the first of them.
    for (String key : NETWORK_IDS)
      networks.add((String) DataRecordUtil.getDataValue(vnf, key));
    for (VduRecord vdu : vnf.getVduRecords())
    {
      // Each VDU is rebuilt with a new oid but keeps its VM id.
      VduRecord known = vdu(vdu.getName(), vdu.getImage(), vdu.getFlavor(), networks);
      known.setVirtualMachineId(vdu.getVirtualMachineId());
      fresh.getVduRecords().add(known);
    }
    return fresh;
  }

  private static void print(VnfRecord vnf)
  {
    // The data maps are copied into TreeMaps so the keys print in sorted order.
    System.out.printf("VNF %s (%s): status %s%n  data %s%n", vnf.getName(), vnf.getNamespace(), vnf.getStatus(),
                      new TreeMap<>(vnf.getData()));
    for (VduRecord vdu : vnf.getVduRecords())
      System.out.printf("  VDU %s: VM %s, IP %s, data %s%n", vdu.getName(), vdu.getVirtualMachineId(),
                        vdu.getIpAddress(), new TreeMap<>(vdu.getData()));
  }

  private static void awaitBoot(VnfRecord vnf, String eventType) throws InterruptedException
  {
    ILifecycleProcessManager pm = Factory.getInstance(ILifecycleProcessManager.class);
    // Waits, with 60000 as the limit, on the monitors kept for this record and event type, then
    // prints each monitor's state and message.
    for (Map.Entry<IJobStateMonitor, JobState> e : pm.get(vnf, eventType).await(60000).entrySet())
      System.out.printf("  boot monitor: %s, %s%n", e.getValue(), e.getKey().getMessage());
  }
}
