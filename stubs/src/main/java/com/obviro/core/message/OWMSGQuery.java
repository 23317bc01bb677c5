// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.core.message;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * Reads messages from the catalog that a component ships for a category: the classpath resource
 * "&lt;category&gt;.properties", keyed by message id.
 */
public final class OWMSGQuery
{
  private OWMSGQuery()
  {
  }

  /** The text of message id with {0}, {1}... replaced by the args; null when there is none. */
  public static String fetchMessageWithSubstitution(String category, long id, String[] args)
  {
    Properties catalog = new Properties();
    try (InputStream in = OWMSGQuery.class.getClassLoader().getResourceAsStream(category + ".properties"))
    {
      if (in == null)
        return null;
      catalog.load(in);
    }
    catch (IOException e)
    {
      throw new IllegalStateException("Cannot read the message catalog " + category, e);
    }
    String text = catalog.getProperty(String.valueOf(id));
    return text == null ? null : MessageFormat.format(text, (Object[]) args);
  }
}
