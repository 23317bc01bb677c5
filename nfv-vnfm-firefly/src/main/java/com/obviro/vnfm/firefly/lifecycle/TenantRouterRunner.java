/*
 * Creates one tenant router Heat stack per VNF record and deletes it, tracking it under
 * tenant_router_stack_id. instantiate treats an existing stack id as success. Otherwise it names
 * the stack after the record's cluster_name, supplies a null public_network_id when the record has
 * none, and calls the inherited createStack with the record's map. The stack id and
 * tenant_router_id are then read back from that map and stored on the record, whether or not
 * creation succeeded.
 */
package com.obviro.vnfm.firefly.lifecycle;

import com.obviro.nfv.inventory.util.NFVUtil;
import com.obviro.nfv.lifecycle.api.VnfLifecycleEvent;
import com.obviro.nfv.util.DataRecordUtil;
import com.obviro.rest.nfv.api.record.VnfRecord;

import java.util.Map;

import org.apache.log4j.Logger;

public class TenantRouterRunner extends AbstractHeatRunner {

	private static Logger log4j = Logger.getLogger(TenantRouterRunner.class);

	private String clusterName = null;
	private String stackAttribute = null;

	public TenantRouterRunner(String clusterName, String stackAttribute) {
		super();
		this.clusterName = clusterName;
		this.stackAttribute = stackAttribute;
	}

	@Override
	public boolean instantiate(VnfLifecycleEvent event) throws Exception {

		log4j.info("---------------------------------------------------");
		log4j.info(" NFV-VNFM-Firefly: Creating Tenant Router stack  ");
		log4j.info("---------------------------------------------------");

		String tenantRtrUrl = System.getProperty("com.obviro.vnfm.firefly.router");

		VnfRecord vnf = event.getVnfRecord();
		Map<String, Object> dataMap = DataRecordUtil.getDataValueMap(vnf);
		// A non-null id means the router stack exists already, so the method returns true without
		// calling OpenStack.
		String stackId = (String) dataMap.get("tenant_router_stack_id");
		String routerId = (String) dataMap.get("tenant_router_id");

		if (stackId == null) {

			String clusterName = (String) dataMap.get("cluster_name");
			String routerName = clusterName + "-Router";
			// For cluster "Edge A" the name is "Edge_A-Router-" plus a fresh UUID, because spaces
			// are replaced after formatting.
			String name = String.format("%s-%s", routerName, NFVUtil.generateUUID()).replace(' ', '_').trim();

			//
			// use null in case it's not provided
			//
			dataMap.putIfAbsent("public_network_id", null);

			boolean success = createStack(event, tenantRtrUrl, name, dataMap);

			stackId = (String) dataMap.get("stack-id");
			routerId = (String) dataMap.get("tenant_router_id");

			DataRecordUtil.setDataValue(vnf, "tenant_router_stack_id", stackId);
			DataRecordUtil.setDataValue(vnf, "tenant_router_id", routerId);

			return success;

		}

		return true;
	}

	@Override
	public boolean terminate(VnfLifecycleEvent event) {

		log4j.info("---------------------------------------------------");
		log4j.info(" NFV-VNFM-FIREFLY:Terminating Tenant Router stack  ");
		log4j.info("---------------------------------------------------");

		// The record entry is removed below only when the stack was removed.
		boolean success = terminate(event, "tenant_router_stack_id");
		if (success) {
			// The inherited terminate has already set this entry to null; this call removes it
			// from the record.
			DataRecordUtil.removeDataValue(event.getVnfRecord(), "tenant_router_stack_id");
		}

		return success;
	}

}
