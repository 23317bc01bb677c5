package com.obviro.vnfm.sonus.config;

import com.obviro.core.config.IBootstrapListener;

public class BootstrapListener implements IBootstrapListener
{
	
	/**
	 * Every phase, whatever its type, returns at once with no effect.
	 */
	@Override
	public void bootstrapPerformed(BootstrapType phase)
	{
		// No bootstrap work is needed for this component.
	}

}
