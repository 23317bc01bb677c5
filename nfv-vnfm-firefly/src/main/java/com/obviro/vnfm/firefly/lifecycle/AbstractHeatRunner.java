package com.obviro.vnfm.firefly.lifecycle;

import com.obviro.common.binder.Factory;
import com.obviro.nfv.lifecycle.api.VnfLifecycleEvent;
import com.obviro.nfv.util.DataRecordUtil;
import com.obviro.openstack.heat.interfaces.IHeatStackRunner;
import com.obviro.openstack.heat.interfaces.IHeatTemplateUtility;
import com.obviro.openstack.heat.template.domain.HeatTemplate;
import com.obviro.openstack.nfv.VimUtil;
import com.obviro.rest.nfv.api.record.VIM;
import com.obviro.rest.nfv.api.record.VnfRecord;
import com.obviro.vnfm.firefly.api.IFireflyDefs;

import java.util.Map;

import org.openstack4j.api.OSClient;

/**
 * Abstract base for runners that create a Heat Stack.
 */
public abstract class AbstractHeatRunner implements IFireflyDefs {

	/**
	 * Implementations shown return true without creating anything when their stack id is already
	 * stored on the VNF record, so instantiate can run again.
	 */
	public abstract boolean instantiate(VnfLifecycleEvent event) throws Exception;

	public abstract boolean terminate(VnfLifecycleEvent event) throws Exception;

	/*
	 * Utility to create a Heat stack.
	 */
	protected final boolean createStack(VnfLifecycleEvent event, String heatUrl, String name, Map<String, Object> dataMap) throws Exception {

		// retrieve OS client using VIM
		VIM vim = event.getVim();
		String namespace = event.getVnfRecord().getNamespace();
		// A new client is requested for the VNF's namespace on every call.
		OSClient osClient = VimUtil.getOsClient(vim, namespace);

		// retrieve heat template
		IHeatTemplateUtility heatUtil = Factory.getInstance(IHeatTemplateUtility.class);
		HeatTemplate template = heatUtil.getHeatTemplate(heatUrl);

		// create the stack
		IHeatStackRunner runner = Factory.getInstance(IHeatStackRunner.class, osClient);
		runner.setJobId(event.getJobId());
		// Callers read "stack-id" and the template outputs back from dataMap after this returns,
		// so they must pass and keep the same map instance.
		return runner.createStack(name, template, dataMap);

	}

	/*
	 * Utility to terminate a Heat stack.
	 */
	protected final boolean terminate(VnfLifecycleEvent event, String stackAttribute) {

		VnfRecord vnf = event.getVnfRecord();

		// retrieve OS client using VIM
		VIM vim = event.getVim();
		String namespace = event.getVnfRecord().getNamespace();
		OSClient osClient = VimUtil.getOsClient(vim, namespace);

		// NOTE: this needs to be retrieved from the VNF since it's not passed into
		// this broker as a VDU (network). stackAttribute is specified
		// during instantiation.
		String stackId = (String) DataRecordUtil.getDataValue(vnf, stackAttribute);
		IHeatStackRunner runner = Factory.getInstance(IHeatStackRunner.class, osClient);
		runner.setJobId(event.getJobId());
		boolean success = runner.terminateStack(stackId);
		// The stored id is cleared only on success; a failed removal leaves it on the VNF record.
		if (success) {
			DataRecordUtil.setDataValue(vnf, stackAttribute, null);
		}
		return success;
	}
}
