package com.obviro.vnfm.firefly.api;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * The Interface IFireflyDefs.
 */
public interface IFireflyDefs
{
  /** The VNFM provider name */
  public static final String VNFM_PROVIDER = "Juniper-Firefly";
  
  /** The Message categories. */
  public static final String MSG_CATEGORY = "NFV_VNFM_FIREFLY";
  
  /** The server monitoring message ID. */
  public static final int MSG_SERVER_MONITOR = 10;
  
  /** Task data extraction event: Management network Id */
  public static final String EVENT_MGMT_NETWORK = "TASKDEF-FireflyInstantiate_Management-Network";
  
  /** Task data extraction event: Data-plane network 1 Id */
  public static final String EVENT_LAN1_NETWORK = "TASKDEF-FireflyInstantiate_LAN1-Network";
  
  /** Task data extraction event: Data-plane network 2 Id */
  public static final String EVENT_LAN2_NETWORK = "TASKDEF-FireflyInstantiate_LAN2-Network";

  /** Task data extraction event: New cluster name */
  public static final String EVENT_CLUSTER_NAME = "TASKDEF-FireflyInstantiate_Cluster-Name";
  
  /** Task data extraction event: Manage Networks */
  public static final String EVENT_MANAGE_NETWORKS = "TASKDEF-FireflyInstantiate_VNFM-Manage-Networks";
  
  // Instantiate Role Event Attributes
  
  /** Network Id - Private network */
  public static final String NETWORK_ATTRIBUTE = "TASKDEF-1447785760441_VNFM-Test-Private-Network";
  
  /** Cluster Name attribute */
  public static final String CLUSTER_ATTRIBUTE = "TASKDEF-1447785760441_VNFM-Test-Cluster-Name";
  
  // VnfRecord Data attributes. Standard Network attributes
  
  /** Base property name. */
  public static final String BASE_PROPERTY = "com.obviro.vnfm.firefly.";
  
  /** Property for location of network template */
  public static final String PROP_NETWORK_TEMPLATE_URL = BASE_PROPERTY + "network";
  
  /** Property for location of VM Security Group template */
  public static final String PROP_SECURITY_TEMPLATE_URL = BASE_PROPERTY + "security";
  
  /** Property for location of tenant router and default security group template */
  public static final String PROP_ROUTER_TEMPLATE_URL = BASE_PROPERTY + "router";
  
  /**  The test network name */
  public static final String VNFM_TEST_NETWORK = "vnfmtest_private_network";
  
  /** Label for Management network Id */
  public static final String MGMT_NETWORK_ID = "mgt_network_id";
  
  /** Label for Data-plane network-1 Id */
  public static final String LAN1_NETWORK_ID = "lan1_network_id";
  
  /** Label for Data-plane network-2 Id */
  public static final String LAN2_NETWORK_ID = "lan2_network_id";
  
  /** Label for management network name */
  public static final String MGMT_NETWORK = "mgt_network";
  
  /** Label for data-plane network-1 name */
  public static final String LAN1_NETWORK = "lan1_network";

  /** Label for data-plane network-2 name */
  public static final String LAN2_NETWORK = "lan2_network";
  
  /** Label for management network stack Id */
  public static final String MGMT_STACK_ID = "mgt_stack_id";
  
  /** Label for data-plane network-1 stack Id */
  public static final String LAN1_STACK_ID = "lan1_stack_id";

  /** Label for data-plane network-2 stack Id */
  public static final String LAN2_STACK_ID = "lan2_stack_id";
  
  /** Property label for Cluster Name */
  public static final String CLUSTER_NAME = "cluster_name";
  
  /**  The VNFM management networks name */
  public static final String VNFM_MG_NETWORKS_NAME = "vnfm_manage_networks";
  
  /**  Label for network name */
  public static final String NETWORK_NAME = "network_name";
  
  /**  Public external network Id */
  public static final String PUBLIC_NETWORK_ID = "public_network_id";
  
  /**  Private network Id */
  public static final String PRIVATE_NET_ID = "private_net_id";
  
  /**  CIDR to specify IP address range of private network */
  public static final String PRIVATE_NET_CIDR = "private_net_cidr";
  
  /**  Gateway address for private network */
  public static final String PRIVATE_NET_GATEWAY = "private_net_gateway";
  
  /**  Private subnet Id */
  public static final String PRIVATE_SUBNET_ID = "private_subnet_id";
  
  /**  Starting IP of allocation pool for private network IPs  */
  public static final String PRIVATE_NET_POOL_START = "private_net_pool_start";
  
  /**  Ending IP of allocation pool for private network IPs */
  public static final String PRIVATE_NET_POOL_END = "private_net_pool_end";
  
  /**  Test VM machine Id */
  public static final String VIRTUAL_MACHINE_ID = "virtual_machine_id";
  
  /**  Test VM flavor */
  public static final String FLAVOR = "flavor";
  
  /**  Test VM image Id */
  public static final String IMAGE = "image";
  
  /**  Test VM private IP address */
  public static final String PRIVATE_IP = "private_ip";

  /**  Test VM public IP address */
  public static final String PUBLIC_IP = "public_ip";
  
  /**  Security group name prefix */
  public static final String SECURITY_GROUP_PREFIX = "security_group_";
  
  /**  Security group name for VMs */
  public static final String SECURITY_GROUP_BASE = SECURITY_GROUP_PREFIX + "base";

  /**  Security group name for TestVMs */
  public static final String SECURITY_GROUP_TESTVM = SECURITY_GROUP_PREFIX + "testvm";
  
  /**  Security group stack Id */
  public static final String SECURITY_GROUP_STACK_ID = "security_stack_id";
  
  /**  Tenant router stack Id */
  public static final String TENANT_ROUTER_STACK_ID = "tenant_router_stack_id";
  
  /**  Tenant router Id */
  public static final String TENANT_ROUTER_ID = "tenant_router_id";
  
  // Extended Network attributes
  
  /**  Management network interface name */
  public static final String MGMT_INTERFACE = "ge-0/0/0";
  
  /**  Data-plane network1 interface name */
  public static final String LAN1_INTERFACE = "ge-0/0/1";

  /**  Data-plane network2 interface name */
  public static final String LAN2_INTERFACE = "ge-0/0/2";

  /**  Variable name of management network used in resource properties */
  public static final String HEAT_MGMT_NET_ID = "firefly_mgt_net_id";
  
  /**  Variable name of data-plane network1 used in resource properties */
  public static final String HEAT_LAN1_NET_ID = "firefly_lan1_net_id";

  /**  Variable name of data-plane network2 used in resource properties */
  public static final String HEAT_LAN2_NET_ID = "firefly_lan2_net_id";
  
  // Lookup lists and maps

  /** Set of Security group Ids */
  public static final List<String> SECURITY_GROUP_IDS = Lists.newArrayList(SECURITY_GROUP_BASE,
                                                                           SECURITY_GROUP_TESTVM);

  /** Set of three network names */
  public static final List<String> NETWORK_NAME_ATTRS = Lists.newArrayList(MGMT_NETWORK,
                                                                           LAN1_NETWORK,
                                                                           LAN2_NETWORK);
  
  /** Set of three network stack Ids */
  public static final List<String> NETWORK_STACK_IDS = Lists.newArrayList(MGMT_STACK_ID,
                                                                          LAN1_STACK_ID,
                                                                          LAN2_STACK_ID);
  
  /** Set of the three network Ids */
  public static final List<String> NETWORK_IDS = Lists.newArrayList(HEAT_MGMT_NET_ID,
                                                                    HEAT_LAN1_NET_ID,
                                                                    HEAT_LAN2_NET_ID);
}
