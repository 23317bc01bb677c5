// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.rest.nfv.api.job;

public enum JobState
{
  RUNNING, COMPLETED, ERROR
}
