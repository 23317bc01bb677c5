package com.obviro.vnfm.firefly.lifecycle;

import com.obviro.common.binder.Factory;
import com.obviro.nfv.descriptor.interfaces.IVnfdManager;
import com.obviro.nfv.inventory.util.NFVUtil;
import com.obviro.nfv.lifecycle.api.VduLifecycleEvent;
import com.obviro.nfv.lifecycle.interfaces.IJobStateMonitor;
import com.obviro.nfv.lifecycle.notification.interfaces.ILifecycleProcessManager;
import com.obviro.nfv.lifecycle.notification.interfaces.ILifecycleProcessMonitor;
import com.obviro.nfv.util.DataRecordUtil;
import com.obviro.nfv.vim.interfaces.IVimVnfManager;
import com.obviro.nfv.vnfm.interfaces.IVduLifecycleBroker;
import com.obviro.openstack.heat.interfaces.IHeatStackRunner;
import com.obviro.openstack.heat.interfaces.IHeatTemplateUtility;
import com.obviro.openstack.heat.template.domain.HeatParameter;
import com.obviro.openstack.heat.template.domain.HeatTemplate;
import com.obviro.openstack.nfv.VimUtil;
import com.obviro.openstack.nfv.lifecycle.monitor.builder.OSMonitorBuilders;
import com.obviro.rest.nfv.api.descriptor.VDU;
import com.obviro.rest.nfv.api.descriptor.VnfDescriptor;
import com.obviro.rest.nfv.api.job.JobState;
import com.obviro.rest.nfv.api.record.VIM;
import com.obviro.rest.nfv.api.record.VduRecord;
import com.obviro.rest.nfv.api.record.VnfRecord;
import com.obviro.vnfm.firefly.api.IFireflyDefs;
import com.obviro.vnfm.firefly.api.ServerType;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.openstack4j.api.OSClient;

/**
 * Broker for Firefly VNF instantiate/terminate events.
 */
public class VduBrokerImpl implements IVduLifecycleBroker, IFireflyDefs {

	private static Logger log4j = Logger.getLogger(VduBrokerImpl.class);

	/**
	 * Resolves the server type from the VNFD, creates one stack per VDU and returns RUNNING. A
	 * boot monitor then follows the job.
	 */
	@Override
	public JobState instantiate(VduLifecycleEvent event) {

		// retrieve VIM and namespace
		VIM vim = event.getVim();
		String namespace = event.getVnfRecord().getNamespace();

		// get the vnf and vdu record
		VnfRecord vnfRecord = event.getVnfRecord();
		String descriptorId = vnfRecord.getDescriptorId();
		VduRecord vdu = event.getVduRecord();

		log4j.info("----> NFV-VNFM-FIREFLY Instantiate: " + vdu.getName());

		//
		// determine server type from vdu descriptor
		//
		ServerType serverType = null;

		try {
			IVnfdManager vnfdManager = Factory.getInstance(IVnfdManager.class);
			VnfDescriptor vnfd = vnfdManager.get(descriptorId);

			//
			// retrieve the vdu name using the descriptorId of the vdu
			//
			String vduDescriptorId = vdu.getDescriptorId();
			List<? extends VDU> vdus = vnfd.getVdus();
			for (VDU v : vdus) {
				// The first VDU with a matching id wins. A null oid throws here and the catch
				// below leaves serverType null.
				if (v.getOid().equals(vduDescriptorId)) {
					serverType = ServerType.resolve(v.getName());
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		//
		// safe-guard
		//
		if (serverType == null) {
			// No matching VDU, an unresolved name or a failed descriptor lookup all end here.
			return JobState.ERROR;
		}

		//
		// retrieve path using the resolved server type
		//
		String url = serverType.getPath();
		log4j.info(String.format("---> NFV-VNFM-FIREFLY: Instantiate %s using path %s\n", serverType.value(), url));

		//
		// Populate all data into a single map
		//
		Map<String, Object> dataMap = DataRecordUtil.getDataValueMap(vnfRecord);
		log4j.info("NFV-VNFM-FIREFLY: VnfRecord data-map: " + dataMap.toString());

		String image = vdu.getImage();

		//
		// resolve the flavor and cluster name
		//
		String flavorId = "firefly";
		String clusterName = "UnknownCluster";

		//
		// retrieve flavorId
		//

		try {
			// If flavor resolution throws, the "firefly" default is used.
			IVimVnfManager vimMgr = Factory.getInstance(IVimVnfManager.class, vim, event.getJobId());
			flavorId = vimMgr.resolveFlavorId(vim, vdu);
		} catch (Exception e) {
			// keep the default flavor
		}
		// Replaces the "UnknownCluster" default when the VNF record has a cluster_name.
		clusterName = StringUtils.defaultString((String) dataMap.get("cluster_name"), clusterName);

		// These keys replace any values of the same name copied from the VNF record.
		dataMap.put("flavor", flavorId);
		dataMap.put("image", image);
		dataMap.put("compute_node", vdu.getHostname());

		String vduName = vdu.getName();

		log4j.info("VDU name is set to: " + vdu.getName());

		String serverName = String.format("%s-%s", clusterName, vduName);
		dataMap.put("server_name", serverName);

		//
		// log map info
		//
		log4j.info("NFV-VNFM-FIREFLY: Heat Data Map:");
		for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
			log4j.info(String.format("%s: %s", entry.getKey(), entry.getValue()));
		}

		try {

			//
			// retrieve the template
			//
			IHeatTemplateUtility heatUtil = Factory.getInstance(IHeatTemplateUtility.class);
			HeatTemplate template = heatUtil.getHeatTemplate(url);

			//
			// log heat parameters for user info
			//
			List<HeatParameter> inputs = template.getParameters();
			log4j.info("NFV-VNFM-FIREFLY: Heat parameters...");
			for (HeatParameter hp : inputs) {
				log4j.info(String.format("%s : %s\n", hp.getName(), hp.getDefaultValue()));
			}

			//
			// create a unique name for this VDU (server) instance
			//
			String name = String.format("%s-%s", clusterName, NFVUtil.generateUUID()).replace(' ', '_').trim();
			log4j.info("Set Heat Stack name to: " + name);

			//
			// retrieve OS client using VIM
			//
			OSClient osClient = VimUtil.getOsClient(vim, namespace);

			//
			// create the stack
			//
			IHeatStackRunner runner = Factory.getInstance(IHeatStackRunner.class, osClient);
			runner.setJobId(event.getJobId());
			// On success, createStack leaves stack-id, public_ip and virtual_machine_id in
			// dataMap, and they are read below.
			boolean success = runner.createStack(name, template, dataMap);

			if (success) {

				//
				// tag the vdu using the stackId
				//
				String ipAddress = (String) dataMap.get("public_ip");
				String stackId = (String) dataMap.get("stack-id");
				String virtualMachineId = (String) dataMap.get("virtual_machine_id");

				// terminate reads this key from the VDU record to find the stack.
				DataRecordUtil.setDataValue(vdu, "stack-id", stackId);

				//
				// update the vdu desc with these values
				//
				vdu.toBuilder().virtualMachineId(virtualMachineId).ipAddress(ipAddress);

				//
				// Build a VM Boot monitor/listener for vnfRecord
				//
				ILifecycleProcessManager pm = Factory.getInstance(ILifecycleProcessManager.class);
				ILifecycleProcessMonitor monitor = pm.get(vnfRecord, event.getEventType());

				// The monitor watches this server for the "login:" pattern. Job completion is left
				// to it, which is why RUNNING is returned.
				IJobStateMonitor job = OSMonitorBuilders.boot().vim(vim).name(vdu.getName()).namespace(namespace).vduId(vdu.getOid()).vnfId(vnfRecord.getOid()).serverId(virtualMachineId).matchPattern("login:").build();

				monitor.addJobListener(job);

				return JobState.RUNNING;

			} else {
				return JobState.ERROR;
			}

		} catch (Exception e) {
			// Any failure in template loading, client setup or monitor setup yields ERROR.
			e.printStackTrace();
			return JobState.ERROR;
		}
	}

	@Override
	public JobState terminate(VduLifecycleEvent event) {

		// retrieve OS client using VIM
		VIM vim = event.getVim();
		String namespace = event.getVnfRecord().getNamespace();
		OSClient osClient = VimUtil.getOsClient(vim, namespace);

		VnfRecord vnf = event.getVnfRecord();
		VduRecord vdu = event.getVduRecord();

		log4j.info("----> NFV-VNFM-FIREFLY Terminate: " + vdu.getName());

		// This is null if instantiate never stored a stack id.
		String stackId = (String) DataRecordUtil.getDataValue(vdu, "stack-id");
		IHeatStackRunner runner = Factory.getInstance(IHeatStackRunner.class, osClient);
		runner.setJobId(event.getJobId());
		boolean success = runner.terminateStack(stackId);
		if (success) {
			DataRecordUtil.removeDataValue(vdu, "stack-id");
		}
		// A stack that is recorded but could not be removed gives ERROR, and its stack-id stays on
		// the VDU. A VDU without a stack has nothing to remove.
		return success || stackId == null ? JobState.COMPLETED : JobState.ERROR;
	}

	@Override
	public JobState diagnostics(VduLifecycleEvent event) {
		// Returns null rather than a JobState.
		return null;
	}

	@Override
	public JobState shutdown(VduLifecycleEvent event) {
		// Shutdown deletes the stack exactly as terminate does.
		return terminate(event);
	}

}
