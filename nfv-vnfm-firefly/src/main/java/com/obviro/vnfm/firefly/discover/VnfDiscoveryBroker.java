package com.obviro.vnfm.firefly.discover;

import com.obviro.nfv.util.DataRecordUtil;
import com.obviro.nfv.vnfm.discover.DiscoveryUtil;
import com.obviro.nfv.vnfm.interfaces.IVnfDiscoveryBroker;
import com.obviro.openstack.heat.interfaces.HeatResourceType;
import com.obviro.openstack.nfv.VimUtil;
import com.obviro.rest.nfv.api.record.VIM;
import com.obviro.rest.nfv.api.record.VduRecord;
import com.obviro.rest.nfv.api.record.VnfRecord;
import com.obviro.vnfm.firefly.api.IFireflyDefs;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.openstack4j.api.OSClient;
import org.openstack4j.model.heat.Resource;
import org.openstack4j.model.heat.Stack;
import org.openstack4j.model.network.Network;
import org.openstack4j.model.network.Subnet;

/**
 * The Class VnfDiscoveryBroker.
 * 
 */
public class VnfDiscoveryBroker implements IVnfDiscoveryBroker
{
  /** The log4j logger. */
  private static Logger log4j = Logger.getLogger(VnfDiscoveryBroker.class);
  
  /* (non-Javadoc)
   * @see com.obviro.nfv.vnfm.interfaces.IVnfDiscoveryBroker#discover(VIM, VnfRecord)
   */
  @Override
  public VnfRecord discover(VIM vim, VnfRecord vnf)
  {
    String namespace = vnf.getNamespace();
    OSClient os = VimUtil.getOsClient(vim, namespace);
    
    // Retrieve the stacks and vdus
    List<? extends Stack> stacks = os.heat().stacks().list();

    List<? extends VduRecord> vduList = vnf.getVduRecords();
    Set<String> networkIds = DiscoveryUtil.getNetworkIds(vnf);
    
    // Create a lookup for the VduRecords
    Map<String, VduRecord> vduMap = Maps.newHashMap();
    // VDUs are keyed by VM id so that stack resource physical ids can be matched to them; if two
    // VDUs share an id, the later one wins.
    for (VduRecord vdu: vduList)
      vduMap.put(vdu.getVirtualMachineId(), vdu);
    
    // Process the stacks and resources populating the VNF data
    for (Stack s: stacks)
    {
      String id = s.getId();
      List<? extends Resource> resources = os.heat().resources().list(id);
      
      // We want to capture everything associated to this stack
      // Each resource may have other interesting properties we can use
      for (Resource r: resources)
      {
        String name = r.getResourceName();
        String physId = r.getPhysicalResourceId();
        HeatResourceType resourceType = HeatResourceType.resolve(r.getType());
        // VDUs are checked first, so a resource whose physical id is a known VM is never handled
        // as a network or subnet.
        if (vduMap.containsKey(physId))
        {
          VduRecord vdu = vduMap.get(physId);
          DataRecordUtil.setDataValue(vdu, "stack-id", id);
        }
        else if (HeatResourceType.NETWORK.equals(resourceType))
        {
          // Only networks that the VNF already refers to are recorded.
          if (networkIds.contains(physId))
          {
            Network network = os.networking().network().get(physId);
            name = network.getName();
            // Look for the instantiate networks
            for (String networkName: IFireflyDefs.NETWORK_NAME_ATTRS)
            {
              // Matches on the lowercased name suffix, and the first label in NETWORK_NAME_ATTRS
              // that matches is used.
              if (name.toLowerCase().endsWith(networkName))
              {
                // This is one of the three instantiate networks
                // There are three lists with the related ids
                int index = IFireflyDefs.NETWORK_NAME_ATTRS.indexOf(networkName);
                // NETWORK_NAME_ATTRS, NETWORK_IDS and NETWORK_STACK_IDS are parallel lists and
                // must keep the same order.
                String networkId = IFireflyDefs.NETWORK_IDS.get(index);
                String stackId = IFireflyDefs.NETWORK_STACK_IDS.get(index);
                DataRecordUtil.setDataValue(vnf, networkId, physId);
                DataRecordUtil.setDataValue(vnf, stackId, id);
                
                // While processing the networks, we can extract the cluster name
                // The name has the pattern "<cluster-name> <networkName>"
                String clusterName = name.substring(0, Math.max(0, name.toLowerCase().indexOf(networkName) - 1));
                // The minus one drops the separator before the suffix, so "Alpha lan1_network"
                // gives "Alpha", and a name without a prefix gives "". Each matched network writes
                // this value again.
                DataRecordUtil.setDataValue(vnf, IFireflyDefs.CLUSTER_NAME, clusterName);
                break;
              }
            }
          }
        }
        else if (HeatResourceType.SUBNET.equals(resourceType))
        {
          Subnet subnet = os.networking().subnet().get(physId);
          // Subnets whose lookup returns null are skipped.
          if (subnet != null)
          {
            String networkId = subnet.getNetworkId();
            if (networkIds.contains(networkId))
            {
              name = subnet.getName();
              String cidr = subnet.getCidr();
              // Look for the instantiate subnets
              for (String networkName: IFireflyDefs.NETWORK_NAME_ATTRS)
              {
                if (name.toLowerCase().endsWith(networkName))
                {
                  // This is one of the three instantiate subnet
                  // We populate a VnfRecord attribute with the same name for convenience
                  DataRecordUtil.setDataValue(vnf, networkName, cidr);
                  break;
                }
              }
            }
          }
        }
        else if (HeatResourceType.ROUTER.equals(resourceType))
        {
          // If this has "Cluster" it is the main stack where we may 
          // have created a default router as well
          if (vnf.getName().contains("Cluster"))
          {
            // Records the stack that holds the router as the tenant router stack, and marks the
            // management networks as managed.
            DataRecordUtil.setDataValue(vnf, IFireflyDefs.TENANT_ROUTER_STACK_ID, id);
            DataRecordUtil.setDataValue(vnf, IFireflyDefs.VNFM_MG_NETWORKS_NAME, true);
          }
        }
        else if (HeatResourceType.SECURITY_GROUP.equals(resourceType))
        {
          // TODO do anything with this?
        }
      } // end for (Resource r
    } // end for (Stack s
    
    // Returns the same record that was passed in, after filling in its data values.
    return vnf;
  }
}
