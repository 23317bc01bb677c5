// Stand-in for an OpenStack cloud: identity v3, Heat, network and compute, in memory, on a loopback port.
package standin.openstack;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLMapper;
import com.obviro.common.utility.OWIPUtility;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Answers openstack4j as a cloud would. Creating a stack builds the resources of its template
 * (networks, subnets, routers, security groups and servers) and resolves get_param, get_resource
 * and get_attr; deleting a stack deletes them. Start it with {@code java standin.openstack.CloudServer [port]}.
 */
public class CloudServer
{
  private final ObjectMapper json = new ObjectMapper();
  private final HttpServer http;
  private final Map<String, String> tokens = new HashMap<>();
  private final Map<String, Map<String, Stack>> stacks = new HashMap<>();
  private final Map<String, Map<String, Object>> networks = new HashMap<>();
  private final Map<String, Map<String, Object>> subnets = new HashMap<>();
  private final Map<String, Long> nextAddress = new HashMap<>();
  private final Map<String, String> servers = new HashMap<>();

  /** One Heat stack and what it built. */
  private static class Stack
  {
    String id = UUID.randomUUID().toString(), name, status = "CREATE_COMPLETE", reason = "Stack CREATE completed";
    final Map<String, Map<String, Object>> resources = new LinkedHashMap<>();
    final List<Map<String, Object>> outputs = new ArrayList<>();
    final Map<String, Object> parameters = new HashMap<>();
  }

  /** Starts the cloud on the loopback port; 0 takes a free one. */
  public CloudServer(int port) throws IOException
  {
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.createContext("/", this::handle);
    http.start();
  }

  public static void main(String[] args) throws IOException
  {
    CloudServer cloud = new CloudServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("OpenStack stand-in: identity endpoint " + cloud.getIdentityEndpoint());
  }

  public String getIdentityEndpoint()
  {
    return "http://127.0.0.1:" + http.getAddress().getPort() + "/v3";
  }

  public void stop()
  {
    http.stop(0);
  }

  private synchronized void handle(HttpExchange ex) throws IOException
  {
    int code = 200;
    Object reply;
    try
    {
      String method = ex.getRequestMethod();
      String[] p = ex.getRequestURI().getPath().split("/");
      Map<?, ?> body = "POST".equals(method) ? json.readValue(ex.getRequestBody(), Map.class) : null;
      String project = tokens.get(ex.getRequestHeaders().getFirst("X-Auth-Token"));
      // Any user name and password get a token here, and the token is never checked for expiry,
      // while Keystone verifies the credentials and rejects expired tokens.
      if (p.length == 4 && p[1].equals("v3") && p[3].equals("tokens"))
      {
        String token = UUID.randomUUID().toString();
        reply = token(body);
        tokens.put(token, project((Map<?, ?>) path(body, "auth", "scope", "project")));
        ex.getResponseHeaders().add("X-Subject-Token", token);
        code = 201;
      }
      else if (project == null)
      {
        reply = Map.of("error", Map.of("code", 401, "message", "The request you have made requires authentication."));
        code = 401;
      }
      else
        reply = route(method, p, body, project);
    }
    catch (Exception e)
    {
      reply = Map.of("error", Map.of("code", 500, "message", String.valueOf(e)));
      code = 500;
    }
    if (reply == null)
      reply = Map.of("error", Map.of("code", 404, "message", "Not found: " + ex.getRequestURI()));
    if (reply instanceof Map && ((Map<?, ?>) reply).containsKey("error"))
      code = (Integer) ((Map<?, ?>) ((Map<?, ?>) reply).get("error")).get("code");
    byte[] bytes = reply == Boolean.TRUE ? new byte[0] : json.writeValueAsBytes(reply);
    ex.getResponseHeaders().add("Content-Type", "application/json");
    ex.sendResponseHeaders(bytes.length == 0 ? 204 : code, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = ex.getResponseBody())
    {
      out.write(bytes);
    }
  }

  /** A project-scoped token whose catalog points at this server. */
  private Object token(Map<?, ?> body)
  {
    Map<?, ?> scope = (Map<?, ?>) path(body, "auth", "scope", "project");
    String base = "http://127.0.0.1:" + http.getAddress().getPort(), project = project(scope);
    List<Object> catalog = new ArrayList<>();
    for (String[] service : new String[][]{{"orchestration", "heat", "/heat/" + project}, {"network", "neutron", "/network"},
                                           {"compute", "nova", "/compute/" + project}})
      catalog.add(Map.of("id", service[1], "type", service[0], "name", service[1], "endpoints", List.of(
          Map.of("id", service[1], "interface", "public", "region", "RegionOne", "region_id", "RegionOne", "url", base + service[2]))));
    Map<String, Object> user = Map.of("id", "user", "name", path(body, "auth", "identity", "password", "user", "name"));
    return Map.of("token", Map.of("methods", List.of("password"), "expires_at", "2099-12-31T00:00:00.000Z",
                                  "project", Map.of("id", project, "name", scope.get("name")), "user", user, "catalog", catalog));
  }

  private static String project(Map<?, ?> scope)
  {
    return "project-" + scope.get("name");
  }

  private Object route(String method, String[] p, Map<?, ?> body, String project) throws IOException
  {
    Map<String, Stack> own = stacks.computeIfAbsent(project, k -> new LinkedHashMap<>());
    if (p.length > 3 && p[1].equals("heat") && p[3].equals("stacks"))
    {
      if (p.length == 4 && method.equals("POST"))
        return Map.of("stack", Map.of("id", create(own, body).id));
      if (p.length == 4)
      {
        List<Object> list = new ArrayList<>();
        for (Stack s : own.values())
          list.add(Map.of("id", s.id, "stack_name", s.name, "stack_status", s.status));
        return Map.of("stacks", list);
      }
      Stack s = own.get(p[p.length - 1]);
      if (p.length == 6 && p[5].equals("resources"))
      {
        s = own.values().stream().filter(x -> x.id.equals(p[4]) || x.name.equals(p[4])).findFirst().orElse(null);
        return s == null ? null : Map.of("resources", new ArrayList<>(s.resources.values()));
      }
      if (s == null || p.length != 6)
        return null;
      // The stack and its resources are removed at once, so later lists no longer show it; Heat
      // deletes in the background and reports DELETE_IN_PROGRESS meanwhile.
      if (method.equals("DELETE"))
      {
        own.remove(s.id);
        for (Map<String, Object> r : s.resources.values())
          delete((String) r.get("physical_resource_id"));
        return Boolean.TRUE;
      }
      return Map.of("stack", Map.of("id", s.id, "stack_name", s.name, "stack_status", s.status,
                                    "stack_status_reason", s.reason, "parameters", s.parameters, "outputs", s.outputs));
    }
    // Only a single network or subnet can be fetched, by id; a path that lists them gets 404 here,
    // unlike Neutron, which returns the list.
    if (p.length == 5 && p[1].equals("network"))
    {
      Map<String, Object> found = (p[3].equals("networks") ? networks : subnets).get(p[4]);
      return found == null ? null : Map.of(p[3].substring(0, p[3].length() - 1), found);
    }
    if (p.length == 6 && p[1].equals("compute") && p[5].equals("action") && body.containsKey("os-getConsoleOutput"))
      return servers.containsKey(p[4]) ? Map.of("output", "Booting...\n" + servers.get(p[4]) + " login: ") : null;
    return null;
  }

  /** Creates a stack: CREATE_FAILED when a parameter without a default is not given. */
  private Stack create(Map<String, Stack> own, Map<?, ?> body) throws IOException
  {
    Stack s = new Stack();
    s.name = (String) body.get("stack_name");
    own.put(s.id, s);
    Map<?, ?> template = new YAMLMapper().readValue((String) body.get("template"), Map.class);
    Map<String, Object> params = s.parameters;
    Map<?, ?> declared = (Map<?, ?>) template.get("parameters");
    Map<?, ?> given = (Map<?, ?>) body.get("parameters");
    for (Map.Entry<?, ?> e : declared == null ? Map.of().entrySet() : declared.entrySet())
    {
      Object value = given != null && given.containsKey(e.getKey()) ? given.get(e.getKey()) : ((Map<?, ?>) e.getValue()).get("default");
      if (value == null)
      {
        // A parameter with neither a given value nor a default leaves a stored stack in
        // CREATE_FAILED; Heat instead rejects the request with a 400 error and creates no stack.
        s.status = "CREATE_FAILED";
        s.reason = "The Parameter (" + e.getKey() + ") was not provided.";
        return s;
      }
      params.put((String) e.getKey(), value);
    }
    Map<?, ?> resources = (Map<?, ?>) template.get("resources");
    for (Object name : resources.keySet())
      s.resources.put((String) name, new HashMap<>(Map.of("resource_name", name, "physical_resource_id", UUID.randomUUID().toString(),
          "resource_type", ((Map<?, ?>) resources.get(name)).get("type"), "resource_status", "CREATE_COMPLETE")));
    for (Map.Entry<?, ?> e : resources.entrySet())
      build(s.resources.get(e.getKey()), (Map<?, ?>) resolve(((Map<?, ?>) e.getValue()).get("properties"), params, s));
    Map<?, ?> outputs = (Map<?, ?>) template.get("outputs");
    for (Map.Entry<?, ?> e : outputs == null ? Map.of().entrySet() : outputs.entrySet())
    {
      Map<String, Object> output = new HashMap<>();
      output.put("output_key", e.getKey());
      output.put("output_value", resolve(((Map<?, ?>) e.getValue()).get("value"), params, s));
      s.outputs.add(output);
    }
    return s;
  }

  /** Builds the cloud object behind a resource of the stack. */
  private void build(Map<String, Object> resource, Map<?, ?> props)
  {
    String id = (String) resource.get("physical_resource_id");
    Object name = props == null ? null : props.get("name");
    // Only networks, subnets and servers are built; routers and security groups are not readable
    // through their own APIs here, unlike Neutron.
    switch ((String) resource.get("resource_type"))
    {
      case "OS::Neutron::Net":
        networks.put(id, new HashMap<>(Map.of("id", id, "name", name, "status", "ACTIVE")));
        break;
      case "OS::Neutron::Subnet":
        Map<?, ?> pool = (Map<?, ?>) ((List<?>) props.get("allocation_pools")).get(0);
        subnets.put(id, new HashMap<>(Map.of("id", id, "name", name, "network_id", props.get("network"),
                                             "cidr", props.get("cidr"), "gateway_ip", props.get("gateway_ip"), "allocation_pools", List.of(pool))));
        nextAddress.put(id, OWIPUtility.convertIPAddressToNumber((String) pool.get("start")));
        break;
      case "OS::Nova::Server":
        servers.put(id, (String) name);
        Object network = ((Map<?, ?>) ((List<?>) props.get("networks")).get(0)).get("network");
        for (Map<String, Object> subnet : subnets.values())
          if (subnet.get("network_id").equals(network))
          {
            long address = nextAddress.merge((String) subnet.get("id"), 1L, Long::sum) - 1;
            resource.put("first_address", OWIPUtility.convertNumberToIPAddress(address));
          }
        break;
      default:
        // routers and security groups hold nothing that is asked for
    }
  }

  private void delete(String id)
  {
    networks.remove(id);
    subnets.remove(id);
    nextAddress.remove(id);
    servers.remove(id);
  }

  /** Replaces get_param, get_resource and get_attr in a template value. */
  private Object resolve(Object value, Map<String, Object> params, Stack s)
  {
    if (value instanceof List)
    {
      List<Object> list = new ArrayList<>();
      for (Object item : (List<?>) value)
        list.add(resolve(item, params, s));
      return list;
    }
    if (!(value instanceof Map))
      return value;
    Map<?, ?> map = (Map<?, ?>) value;
    if (map.containsKey("get_param"))
      return params.get(map.get("get_param"));
    if (map.containsKey("get_resource"))
      return s.resources.get(map.get("get_resource")).get("physical_resource_id");
    if (map.containsKey("get_attr"))
    {
      List<?> attr = (List<?>) map.get("get_attr");
      return s.resources.get(attr.get(0)).get(attr.get(1));
    }
    // Intrinsic functions other than get_param, get_resource and get_attr, such as str_replace or
    // list_join, are left as plain maps here, while Heat evaluates them.
    Map<Object, Object> resolved = new LinkedHashMap<>();
    for (Map.Entry<?, ?> e : map.entrySet())
      resolved.put(e.getKey(), resolve(e.getValue(), params, s));
    return resolved;
  }

  private static Object path(Map<?, ?> map, String... keys)
  {
    Object node = map;
    for (String key : keys)
      node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
    return node;
  }
}
