/*
 * Simulates a job-state monitor: getState reports RUNNING until WAIT_TIME seconds have passed
 * since its own first call, then builds a completion message from name and serverId and keeps
 * returning COMPLETED. Monitors are assembled through the nested builder, which writes fields
 * directly. toBuilder wraps this same instance, so edits made through it change this monitor
 * rather than a copy.
 */
package com.obviro.vnfm.firefly.lifecycle.monitor;

import com.obviro.core.message.OWMSGQuery;
import com.obviro.nfv.lifecycle.interfaces.IJobStateMonitor;
import com.obviro.rest.nfv.api.job.JobState;
import com.obviro.vnfm.firefly.api.IFireflyDefs;

import org.apache.log4j.Logger;

/**
 * This is just a simulator for the monitor interface.
 */
public class ServerMonitor implements IJobStateMonitor {

	private static Logger log4j = Logger.getLogger(ServerMonitor.class);
	
	private String name;
	private String serverId;
	private String vduId;
	private String vnfId;
	private String message;
	private long start = 0;
	/**
	 * Measured in seconds and set by the builder's delay method.
	 */
	private long WAIT_TIME = 30;
	private JobState jobState = JobState.RUNNING;

	public String getName() {
		return name;
	}
	
	public String getServerId() {
		return serverId;
	}
	
	public String getVduId() {
		return vduId;
	}

	public String getVnfId() {
		return vnfId;
	}
	
	public JobState getState() {
		// the wait starts with the first poll
		if (start == 0) {
			start = System.currentTimeMillis();
		}
		
		log4j.info("Server-Id     : " + serverId);
		log4j.info("Job State     : " + jobState);
		
		// report completion once WAIT_TIME seconds have passed
		final long elapsedTime = System.currentTimeMillis() - start;
		// The comparison is strict, so with WAIT_TIME 30 a poll 30000 ms after the first still
		// returns RUNNING, while one at 30001 ms completes.
		if (elapsedTime > (WAIT_TIME * 1000L)) {
			message = OWMSGQuery.fetchMessageWithSubstitution(IFireflyDefs.MSG_CATEGORY, IFireflyDefs.MSG_SERVER_MONITOR, new String[]{name, serverId});
			jobState = JobState.COMPLETED;
		}
		
		return jobState;
	}

	public String getMessage() {
		return message;
	}

	public ServerMonitorBuilder toBuilder() {
		return new ServerMonitorBuilder(this);
	}
	
	public static ServerMonitorBuilder builder() {
		return new ServerMonitorBuilder();
	}
	
	public static class ServerMonitorBuilder {
		
		ServerMonitor m;

		public ServerMonitorBuilder() {
			m = new ServerMonitor();
		}

		public ServerMonitorBuilder(final IJobStateMonitor in) {
			// The cast throws ClassCastException for any other IJobStateMonitor implementation.
			m = (ServerMonitor)in;
		}

		public ServerMonitorBuilder name(final String name) {
			m.name = name;
			return this;
		}

		public ServerMonitorBuilder serverId(final String serverId) {
			m.serverId = serverId;
			return this;
		}

		public ServerMonitorBuilder vduId(final String vduId) {
			m.vduId = vduId;
			return this;
		}

		public ServerMonitorBuilder vnfId(final String vnfId) {
			m.vnfId = vnfId;
			return this;
		}
		
		public ServerMonitorBuilder delay(final long delay) {
			m.WAIT_TIME = delay;
			return this;
		}
		
		/**
		 * Returns the builder's own instance, so later builder calls still alter the returned
		 * monitor.
		 */
		public IJobStateMonitor build() {
			return m;
		}
		
	}
	
	

}
