package com.obviro.vnfm.firefly.lifecycle;

import com.obviro.nfv.lifecycle.api.VnfLifecycleEvent;
import com.obviro.nfv.util.DataRecordUtil;
import com.obviro.nfv.vnfm.lifecycle.VnfmLifecycleManager;
import com.obviro.redcell.rci.inventory.base.IInvObject70;
import com.obviro.rest.nfv.api.record.VduRecord;
import com.obviro.rest.nfv.api.record.VnfRecord;
import com.obviro.rest.nfv.api.record.VnfStatus;
import com.obviro.rest.nfv.api.record.VnfcConnectionPointRec;
import com.obviro.rest.nfv.api.record.VnfcInstance;
import com.obviro.vnfm.firefly.api.IFireflyDefs;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * This class extends VnfmLifecycleManager and customizes the Firefly vnfm
 * for various lifecycle methods including instantiate, scale, terminate etc.
 * 
 */
public class VnfmImpl extends VnfmLifecycleManager implements IFireflyDefs {

	// Identifier of this vnfm.
	private static final String VNFM_ID = "Firefly";

	private static Logger log4j = Logger.getLogger(VnfmImpl.class);

	// Data for instantiation can come from the VnfRecord OR from
	// the Task EventData.  Below is a example of getting data from the EventData
	// and pulling that data into the internal Vnf Data Records for future use during
	// processing.
	private static Map<String, String> EVENT_DATA_MAP = Maps.newHashMap();
	static {
		// Keys are event-data property names; values are the short data keys the flow reads later,
		// e.g. "mgt_network" becomes the requested name of the management network.
		EVENT_DATA_MAP.put("TASKDEF-FireflyInstantiate_Management-Network", "mgt_network");
		EVENT_DATA_MAP.put("TASKDEF-FireflyInstantiate_LAN1-Network", "lan1_network");
		EVENT_DATA_MAP.put("TASKDEF-FireflyInstantiate_LAN2-Network", "lan2_network");
		EVENT_DATA_MAP.put("TASKDEF-FireflyInstantiate_Cluster-Name", "cluster_name");
	}
	
	@Override
	public boolean instantiate(final VnfLifecycleEvent event) throws Exception {
		final VnfRecord vnf = event.getVnfRecord();
		vnf.toBuilder().vnfmId(VNFM_ID);
		
		final IInvObject70 userData = event.getEventData();  // could be null.
		
	    // put event data into vnf data
		if (userData != null) {
			// Every mapped property is copied, so a property absent from the event data is still
			// written under its data key.
			for (final Map.Entry<String, String> entry : EVENT_DATA_MAP.entrySet()) {
				final String val = (String)userData.readProperty(entry.getKey());
				DataRecordUtil.setDataValue(vnf, entry.getValue(), val);
			}
		}

		// the DataMap is a temporary tool for storing decisions within flow processing.
		final Map<String, Object> dataMap = DataRecordUtil.getDataValueMap(vnf);
		
		// These stay null under managed networking, so the three id entries written below are null
		// and every network counts as not yet created.
		String mgmtNetwork = null;
		String lan1Network = null;
		String lan2Network = null;
		
		// Option to have the vnfm create and manage network data 
		// true for managed networking, false for static networking via placement (dev only); false when not set
		final boolean manageNetworking = userData != null && Boolean.TRUE.equals(userData.readProperty("TASKDEF-FireflyInstantiate_VNFM-Manage-Networks"));
		
		// create a private network stack for tenant
		if (manageNetworking) {
			// The tenant router is created before any network; if it fails, the method returns
			// false before ids are written or networks are created.
			final TenantRouterRunner tenantRtrRunner = 
					new TenantRouterRunner("cluster_name", "tenant_router_stack_id");
			final boolean TRSuccess = tenantRtrRunner.instantiate(event);
			if (!TRSuccess) {
				return TRSuccess;
			}
		} else {
			// defined networking (statically from placement service) - dev only
			final Map<String, String> networkMap = getNetworkPorts(vnf);
			// Port names pick the networks: ge-0/0/0 is management, ge-0/0/1 LAN1 and ge-0/0/2
			// LAN2. A port missing from placement leaves its id null.
			mgmtNetwork = networkMap.get("ge-0/0/0");
			lan1Network = networkMap.get("ge-0/0/1");
			lan2Network = networkMap.get("ge-0/0/2");
			// The VDU broker reads the network ids from the VNF record.
			DataRecordUtil.setDataValue(vnf, "firefly_mgt_net_id", mgmtNetwork);
			DataRecordUtil.setDataValue(vnf, "firefly_lan1_net_id", lan1Network);
			DataRecordUtil.setDataValue(vnf, "firefly_lan2_net_id", lan2Network);
		}
		
		dataMap.put("firefly_mgt_net_id", mgmtNetwork);
		dataMap.put("firefly_lan1_net_id", lan1Network);
		dataMap.put("firefly_lan2_net_id", lan2Network);


		// create the networks that have no id yet
		if (manageNetworking) {
			// Runners are queued first and then run in the order management, LAN1, LAN2; the first
			// failure returns false and the remaining runners do not run.
			final List<NetworkRunner> execList = Lists.newArrayList();
			
			mgmtNetwork = (String)dataMap.get("firefly_mgt_net_id");
			if (StringUtils.isEmpty(mgmtNetwork)) {
				final String network = (String)dataMap.get("mgt_network");
				// The runner gets the data key for the network id, the name key, the stack key
				// that terminate checks, and the requested network name.
				final NetworkRunner mgmtRunner = new NetworkRunner("firefly_mgt_net_id", "mgt_network", "mgt_stack_id", network);
				execList.add(mgmtRunner);
			}
	
			lan1Network = (String)dataMap.get("firefly_lan1_net_id");
			if (StringUtils.isEmpty(lan1Network)) {
				final String network = (String)dataMap.get("lan1_network");
				final NetworkRunner runner = new NetworkRunner("firefly_lan1_net_id", "lan1_network", "lan1_stack_id", network);
				execList.add(runner);
			}
	
			lan2Network = (String)dataMap.get("firefly_lan2_net_id");
			if (StringUtils.isEmpty(lan2Network)) {
				final String network = (String)dataMap.get("lan2_network");
				final NetworkRunner runner = new NetworkRunner("firefly_lan2_net_id", "lan2_network", "lan2_stack_id", network);
				execList.add(runner);
			}
	
			for (final NetworkRunner runner : execList) {
				final boolean success = runner.instantiate(event);
				if (!success) {
					return success;
				}
			}
			
		}

		// Base instantiation runs only after the tenant router and every queued network succeed.
		return super.instantiate(event);
	}	
	
	@Override
	public boolean terminate(final VnfLifecycleEvent event) throws Exception {
		// Base terminate runs first; networks and the router are removed only if it succeeds and
		// the record is OFFLINE or TERMINATING.
		boolean success = super.terminate(event);
		final VnfRecord vnf = event.getVnfRecord();
		if (success) {
			if (VnfStatus.OFFLINE.equals(vnf.getStatus()) || VnfStatus.TERMINATING.equals(vnf.getStatus())) {
				// remove networks
				final List<NetworkRunner> execList = Lists.newArrayList();
				
				// Only networks with a recorded stack id are torn down, so networks this vnfm
				// never created are skipped.
				if (DataRecordUtil.hasDataValue(vnf, "mgt_stack_id")) {
					final NetworkRunner runner = new NetworkRunner("firefly_mgt_net_id", "mgt_network", "mgt_stack_id");
					execList.add(runner);
				}
				if (DataRecordUtil.hasDataValue(vnf, "lan1_stack_id")) {
					final NetworkRunner runner = new NetworkRunner("firefly_lan1_net_id", "lan1_network", "lan1_stack_id");
					execList.add(runner);
				}
				if (DataRecordUtil.hasDataValue(vnf, "lan2_stack_id")) {
					final NetworkRunner runner = new NetworkRunner("firefly_lan2_net_id", "lan2_network", "lan2_stack_id");
					execList.add(runner);
				}
	
				for (final NetworkRunner runner : execList) {
					success = runner.terminate(event);
					if (!success) {
						return success;
					}
				}
				// The tenant router is removed last, after every network; a network failure
				// returns before this point. The router's result becomes the method result.
				if (DataRecordUtil.hasDataValue(vnf, "tenant_router_stack_id")) {
					final TenantRouterRunner tenantRtrRunner = 
							new TenantRouterRunner("cluster_name", "tenant_router_stack_id");
					success = tenantRtrRunner.terminate(event);
				}
			}
		}
		return success;
	}

	@Override
	public boolean scaleIn(final VnfLifecycleEvent event) throws Exception {
		return super.scaleIn(event);
	}

	@Override
	public boolean scaleOut(final VnfLifecycleEvent event) throws Exception {
		return super.scaleOut(event);
	}

	/**
	 * Helper to get the Network port id's from the Vnf Record typically
	 * already assigned by placement.  Use for developer test phase.
	 *
	 * @param vnf the vnf record to read the connection points from
	 */
	public static Map<String,String> getNetworkPorts(final VnfRecord vnf) {
		// Null lists at any level are skipped, so the result is empty rather than null. A repeated
		// port name keeps the last connection point seen across all VNFC instances.
		final Map<String, String> networkMap = Maps.newHashMap();
		final List<? extends VduRecord> vduList = vnf.getVduRecords();
		if (vduList != null) {
			for (final VduRecord vdu : vduList) {
				final List<? extends VnfcInstance> vnfcInstances = vdu.getVnfcInstances();
				if (vnfcInstances != null) {
					for (final VnfcInstance inst : vnfcInstances) {
						final List<? extends VnfcConnectionPointRec> connectionPoints = inst.getConnectionPoints();
						if (connectionPoints != null) {
							for (final VnfcConnectionPointRec cpr : connectionPoints) {
								networkMap.put(cpr.getName(), cpr.getNetworkId());
							}
						}
					}
				}
			}
		}
		return networkMap;
	}

	/**
	 * Always reports success.
	 */
	public boolean configure(final VnfLifecycleEvent event) throws Exception {
		// Nothing to do here.
		return true;
	}

	public String getVnfmId() {
		return VNFM_ID;
	}
}
