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
 * The same create and terminate helpers as AbstractHeatRunner, as static methods for classes that
 * do not extend it.
 */
public abstract class HeatUtil implements IFireflyDefs {
	/*
	 * Utility to create a Heat stack.
	 */
	protected static final boolean createStack(VnfLifecycleEvent event, String heatUrl, String name, Map<String, Object> dataMap) throws Exception {

		// retrieve OS client using VIM
		VIM vim = event.getVim();
		String namespace = event.getVnfRecord().getNamespace();
		OSClient osClient = VimUtil.getOsClient(vim, namespace);

		// retrieve heat template
		IHeatTemplateUtility heatUtil = Factory.getInstance(IHeatTemplateUtility.class);
		HeatTemplate template = heatUtil.getHeatTemplate(heatUrl);

		// create the stack
		IHeatStackRunner runner = Factory.getInstance(IHeatStackRunner.class, osClient);
		runner.setJobId(event.getJobId());
		// Callers read "stack-id" and the template outputs from dataMap after this call, so the
		// map passed in must be the one they keep.
		return runner.createStack(name, template, dataMap);

	}

	/*
	 * Utility to terminate a Heat stack.
	 */
	protected static final boolean terminate(VnfLifecycleEvent event, String stackAttribute) {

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
		// The id stays on the VNF record when removal fails and is cleared only on success.
		if (success) {
			DataRecordUtil.setDataValue(vnf, stackAttribute, null);
		}
		return success;
	}

}
