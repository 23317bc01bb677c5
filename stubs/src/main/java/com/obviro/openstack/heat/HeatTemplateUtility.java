// Stand-in for the platform that hosts the VNFM plug-ins.
package com.obviro.openstack.heat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;
import com.obviro.openstack.heat.interfaces.IHeatTemplateUtility;
import com.obviro.openstack.heat.template.domain.HeatParameter;
import com.obviro.openstack.heat.template.domain.HeatTemplate;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HeatTemplateUtility implements IHeatTemplateUtility
{
  @Override
  public HeatTemplate getHeatTemplate(String url) throws IOException
  {
    String text;
    try (InputStream in = url.contains(":") ? new URL(url).openStream()
        : HeatTemplateUtility.class.getClassLoader().getResourceAsStream(url))
    {
      if (in == null)
        throw new FileNotFoundException("No Heat template " + url);
      text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    List<HeatParameter> parameters = new ArrayList<>();
    Iterator<Map.Entry<String, JsonNode>> fields = new YAMLMapper().readTree(text).path("parameters").fields();
    while (fields.hasNext())
    {
      Map.Entry<String, JsonNode> field = fields.next();
      JsonNode value = field.getValue().get("default");
      parameters.add(new HeatParameter(field.getKey(), value == null ? null : value.asText()));
    }
    return new HeatTemplate(text, parameters);
  }
}
