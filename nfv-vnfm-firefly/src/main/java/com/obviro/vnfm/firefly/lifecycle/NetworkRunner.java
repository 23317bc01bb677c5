/*
 * Creates one Heat network stack for a VNF and deletes it again, using the record's data map both
 * as template input and as the place where results are kept. instantiate does nothing when the
 * record already holds a stack id under the configured attribute. Otherwise it adds subnet values
 * from the optional CIDR, names the network after the event's cluster name and calls the inherited
 * createStack. terminate removes the stack and, only on success, both record attributes.
 */
package com.obviro.vnfm.firefly.lifecycle;

import com.obviro.common.utility.OWIPUtility;
import com.obviro.nfv.inventory.util.NFVUtil;
import com.obviro.nfv.lifecycle.api.VnfLifecycleEvent;
import com.obviro.nfv.util.DataRecordUtil;
import com.obviro.redcell.rci.inventory.base.IInvObject70;
import com.obviro.rest.nfv.api.record.VnfRecord;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class NetworkRunner extends AbstractHeatRunner {

	private static Logger log4j = Logger.getLogger(NetworkRunner.class);

	/**
	 * networkAttrId and stackAttribute name the record attributes that receive the network id and
	 * the stack id; a null cidrAddress leaves the subnet values unset.
	 */
	private String networkName = null;
	private String networkAttrId = null;
	private String cidrAddress = null;
	private String stackAttribute = null;

	public NetworkRunner(String networkAttrId, String networkName, String stackAttribute) {
		this(networkAttrId, networkName, stackAttribute, null);
	}

	public NetworkRunner(String networkAttrId, String networkName, String stackAttribute, String cidrAddress) {
		super();
		this.networkAttrId = networkAttrId;
		this.networkName = networkName;
		this.stackAttribute = stackAttribute;
		this.cidrAddress = cidrAddress;
	}

	@Override
	public boolean instantiate(VnfLifecycleEvent event) throws Exception {

		log4j.info("---------------------------------------------------");
		log4j.info(" NFV-VNFM-FIREFLY: Creating Firefly Network " + networkName);
		log4j.info("---------------------------------------------------");

		log4j.info("CIDR ADDRESS: " + cidrAddress);

		String clusterName = null;
		String netName = null;
		String stackName = null;

		String networkUrl = System.getProperty("com.obviro.vnfm.firefly.network");
		VnfRecord vnf = event.getVnfRecord();
		Map<String, Object> dataMap = DataRecordUtil.getDataValueMap(vnf);
		// A non-null value means this network was already created for the record, so the method
		// returns true without touching OpenStack.
		String network_stack_id = (String) dataMap.get(stackAttribute);

		if (network_stack_id == null) {

			IInvObject70 eventData = event.getEventData();
			// putAll replaces record values for the keys it carries; without a CIDR containing a
			// slash, the only key is private_net_cidr, which is set to null.
			dataMap.putAll(getNetworkDataMap(cidrAddress));
			clusterName = (String) eventData.readProperty("TASKDEF-FireflyInstantiate_Cluster-Name");

			//
			// append the name for this network
			//
			netName = String.format("%s_%s", clusterName, networkName);
			dataMap.put("network_name", netName);

			//
			// must use null if not set at this point
			//
			dataMap.putIfAbsent("public_network_id", null);

			// Spaces become underscores after formatting, so cluster "Edge A" gives "Edge_A-" plus
			// a fresh UUID; a missing cluster property yields the text null in both the network
			// and stack names.
			stackName = String.format("%s-%s", clusterName, NFVUtil.generateUUID()).replace(' ', '_').trim();
			boolean success = createStack(event, networkUrl, stackName, dataMap);

			// These values are written even when stack creation fails. A public_network_id set on entry is kept.
			DataRecordUtil.setDataValue(vnf, networkAttrId, dataMap.get("private_net_id"));

			//
			// persist some information in case it's set on entry
			//
			DataRecordUtil.setDataValue(vnf, "public_network_id", dataMap.get("public_network_id"));
			// cluster_name is stored on the record from the map here; SecurityGroupRunner and
			// TenantRouterRunner read it from the record to name their stacks.
			DataRecordUtil.setDataValue(vnf, "cluster_name", dataMap.get("cluster_name"));

			String stackId = (String) dataMap.get("stack-id");
			DataRecordUtil.setDataValue(vnf, stackAttribute, stackId);

			return success;
		}

		return true;
	}

	@Override
	public boolean terminate(VnfLifecycleEvent event) {

		log4j.info("---------------------------------------------------");
		log4j.info(" NFV-VNFM-FIREFLY: Terminating VNFM Test Network stack " + networkName);
		log4j.info("---------------------------------------------------");

		boolean success = terminate(event, stackAttribute);
		// These attributes are removed only when the stack was removed.
		List<String> attrList = Lists.newArrayList(networkAttrId, stackAttribute);
		// The inherited terminate already sets stackAttribute to null on success; this loop then
		// removes it and the network id entirely, and on failure both stay on the record.
		if (success) {
			for (String attr : attrList) {
				DataRecordUtil.removeDataValue(event.getVnfRecord(), attr);
			}
		}
		return success;
	}

	/**
	 * Returns heat template data for a network stack.
	 */
	private Map<String, Object> getNetworkDataMap(String cidrAddress) throws Exception {

		Map<String, Object> dataMap = Maps.newHashMap();

		dataMap.put("private_net_cidr", null);

		if (cidrAddress != null && cidrAddress.indexOf('/') != -1) {

			String[] comps = cidrAddress.split("/");
			String subnetAddress = comps[0];
			int mask = Integer.parseInt(comps[1]);

			long subnet = OWIPUtility.convertIPAddressToNumber(subnetAddress);

			//
			// Here is where we calculate the networks start/end ranges and the
			// gateway (last)
			//
			long network = (subnet >> (32 - mask)) << (32 - mask);
			long hosts = (2 << (31 - mask)) - 2;
			long first = network + 1;
			long last = network + hosts;

			final String gateway = OWIPUtility.convertNumberToIPAddress(last);
			final String start = OWIPUtility.convertNumberToIPAddress(first);
			final String end = OWIPUtility.convertNumberToIPAddress(last - 1);

			dataMap.put("private_net_cidr", cidrAddress);
			dataMap.put("private_net_gateway", gateway);
			dataMap.put("private_net_pool_start", start);
			dataMap.put("private_net_pool_end", end);

		}

		return dataMap;

	}
}
