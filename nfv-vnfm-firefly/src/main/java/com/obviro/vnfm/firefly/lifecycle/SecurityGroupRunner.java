/*
 * Creates one Heat security group stack per VNF record and deletes it again, tracking it under
 * security_stack_id. instantiate names the stack after the record's cluster_name, which
 * NetworkRunner stores, so a record without it gives a name starting with null-. After
 * createStack, the SECURITY_GROUP_IDS values and stack-id are copied from the shared map into the
 * record whether or not creation succeeded.
 */
package com.obviro.vnfm.firefly.lifecycle;

import com.obviro.nfv.inventory.util.NFVUtil;
import com.obviro.nfv.lifecycle.api.VnfLifecycleEvent;
import com.obviro.nfv.util.DataRecordUtil;
import com.obviro.rest.nfv.api.record.VnfRecord;

import java.util.Map;

import org.apache.log4j.Logger;

public class SecurityGroupRunner extends AbstractHeatRunner {

	private static Logger log4j = Logger.getLogger(SecurityGroupRunner.class);

	@Override
	public boolean instantiate(VnfLifecycleEvent event) throws Exception {

		log4j.info("---------------------------------------------------");
		log4j.info(" NFV-VNFM-FIREFLY: Creating Security Group stack  ");
		log4j.info("---------------------------------------------------");

		String securityUrl = System.getProperty("com.obviro.vnfm.firefly.security");
		VnfRecord vnf = event.getVnfRecord();
		Map<String, Object> dataMap = DataRecordUtil.getDataValueMap(vnf);
		// An existing security_stack_id means the stack is already there, and the method reports
		// success without creating another.
		String stackId = (String) dataMap.get("security_stack_id");

		if (stackId == null) {

			String clusterName = (String) dataMap.get("cluster_name");
			String name = String.format("%s-%s", clusterName, NFVUtil.generateUUID()).replace(' ', '_').trim();
			boolean success = createStack(event, securityUrl, name, dataMap);

			// Each id is read from the map that createStack received; a key it lacks passes null
			// to setDataValue.
			for (String attr : SECURITY_GROUP_IDS) {
				DataRecordUtil.setDataValue(vnf, attr, dataMap.get(attr));
			}

			stackId = (String) dataMap.get("stack-id");
			DataRecordUtil.setDataValue(vnf, "security_stack_id", stackId);

			return success;
		}

		return true;
	}

	@Override
	public boolean terminate(VnfLifecycleEvent event) {

		log4j.info("---------------------------------------------------");
		log4j.info(" NFV-VNFM-TEST:Terminating VNFM Test Security Group stack  ");
		log4j.info("---------------------------------------------------");

		// The ids and security_stack_id are removed below only when the stack was removed.
		boolean success = terminate(event, "security_stack_id");
		if (success) {
			for (String attr : SECURITY_GROUP_IDS) {
				DataRecordUtil.removeDataValue(event.getVnfRecord(), attr);
			}
			DataRecordUtil.removeDataValue(event.getVnfRecord(), "security_stack_id");
		}
		return success;
	}
}
