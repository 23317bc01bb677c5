// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.core.compmgr;

import com.obviro.common.binder.Factory;
import com.obviro.common.binder.IModule;
import com.obviro.core.compmgr.base.CmPropsBase;
import com.obviro.core.config.IBootstrapListener;
import com.obviro.core.config.IBootstrapListener.BootstrapType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The platform's start: its own bindings first, then each component.
 */
public final class ComponentManager
{
  private ComponentManager()
  {
  }

  public static void start()
  {
    Factory.loadModules(new IModule[]{new PlatformModule()});
  }

  /**
   * Loads the settings that the component ships beside its package ("&lt;package&gt;.properties"),
   * if any, into the system properties, then fires its bootstrap listener for each phase.
   */
  public static void register(CmPropsBase props, IBootstrapListener listener) throws IOException
  {
    String settings = props.getPackageFileName().replaceFirst("\\.ocp$", ".properties");
    try (InputStream in = props.getClass().getClassLoader().getResourceAsStream(settings))
    {
      if (in != null)
      {
        Properties p = new Properties();
        p.load(in);
        System.getProperties().putAll(p);
      }
    }
    for (BootstrapType type : BootstrapType.values())
      listener.bootstrapPerformed(type);
  }
}
