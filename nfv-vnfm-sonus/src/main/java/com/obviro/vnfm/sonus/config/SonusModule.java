package com.obviro.vnfm.sonus.config;

import com.obviro.common.binder.AbstractModule;

/**
 * Installing this module adds nothing to the binder; any binding belongs in configure.
 */
public class SonusModule extends AbstractModule
{
	private static final String VNFM_PROVIDER = "Sonus";
	@Override
	protected void configure()
	{
		// No bindings are configured for this module.
	}

}
