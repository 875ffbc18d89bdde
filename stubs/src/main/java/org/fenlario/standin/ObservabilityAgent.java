/* Stand-in for the agent that runs inside an observability-server appliance VM; loopback addresses only. */
package org.fenlario.standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The agent of one server VM: HTTP on each of the VM's NIC addresses at the agent port. It holds the
 * services it is told to add, the log records pushed to it (each under its job), and answers
 * /query over those records. Every answer is a JSON array.
 */
public class ObservabilityAgent {
    private static final Map<String, ObservabilityAgent> agents = new ConcurrentHashMap<>();
    private static final Gson gson = new Gson();

    private final List<HttpServer> servers = new ArrayList<>();
    private final Map<String, Map<String, Object>> services = new LinkedHashMap<>();
    private final List<Map<String, Object>> records = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();
    private final Set<String> refused = new HashSet<>();

    public static ObservabilityAgent get(String vmUuid) {
        return agents.get(vmUuid);
    }

    public static synchronized ObservabilityAgent start(String vmUuid, Collection<String> ips, int port) throws IOException {
        stop(vmUuid);
        ObservabilityAgent agent = new ObservabilityAgent();
        try {
            for (String ip : new HashSet<>(ips)) {
                InetAddress addr = InetAddress.getByName(ip);
                if (!addr.isLoopbackAddress()) {
                    throw new IOException("the agent stand-in listens on loopback addresses only, not " + ip);
                }
                HttpServer server = HttpServer.create(new InetSocketAddress(addr, port), 0);
                server.createContext("/", agent::handle);
                server.start();
                agent.servers.add(server);
            }
        } catch (IOException e) {
            agent.close();
            throw e;
        }
        agents.put(vmUuid, agent);
        return agent;
    }

    public static synchronized void stop(String vmUuid) {
        ObservabilityAgent agent = agents.remove(vmUuid);
        if (agent != null) {
            agent.close();
        }
    }

    private void close() {
        servers.forEach(s -> s.stop(0));
    }

    /** Makes the path answer with an error from now on, as an agent that refuses the call. */
    public synchronized void refuse(String path) {
        refused.add(path);
    }

    public synchronized List<String> getCalls() {
        return new ArrayList<>(calls);
    }

    public synchronized Map<String, Map<String, Object>> getServices() {
        return new LinkedHashMap<>(services);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        Object answer;
        try (InputStreamReader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            Map<String, Object> body = gson.fromJson(in, new TypeToken<Map<String, Object>>() { }.getType());
            answer = answer(path, body);
        } catch (RuntimeException e) {
            code = 500;
            answer = String.valueOf(e.getMessage());
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized Object answer(String path, Map<String, Object> body) {
        calls.add(path);
        if (refused.contains(path)) {
            throw new IllegalStateException("the agent refuses " + path);
        }
        switch (path) {
            case "/service/add":
                services.put((String) body.get("serviceUuid"), body);
                return new ArrayList<>();
            case "/service/remove":
                services.remove((String) body.get("serviceUuid"));
                return new ArrayList<>();
            case "/push":
                for (Map<String, Object> record : (List<Map<String, Object>>) body.get("records")) {
                    Map<String, Object> r = new LinkedHashMap<>(record);
                    r.put("job", body.get("job"));
                    records.add(r);
                }
                return new ArrayList<>();
            case "/query":
                return query(body);
            default:
                throw new IllegalArgumentException("no such path: " + path);
        }
    }

    /** Records of the asked jobs that carry every label filter, inside [start, end], sorted and limited. */
    private List<Map<String, Object>> query(Map<String, Object> body) {
        List<?> jobs = (List<?>) body.get("services");
        Map<String, String> labels = body.get("labelFilters") == null ? Map.of()
                : gson.fromJson((String) body.get("labelFilters"), new TypeToken<Map<String, String>>() { }.getType());
        OffsetDateTime start = body.get("start") == null ? null : OffsetDateTime.parse((String) body.get("start"));
        OffsetDateTime end = body.get("end") == null ? null : OffsetDateTime.parse((String) body.get("end"));
        Comparator<Map<String, Object>> byTime = Comparator.comparing(r -> OffsetDateTime.parse((String) r.get("log_timestamp")));
        List<Map<String, Object>> ret = records.stream()
                .filter(r -> jobs == null || jobs.contains(r.get("job")))
                .filter(r -> labels.entrySet().stream().allMatch(l -> l.getValue().equals(String.valueOf(r.get(l.getKey())))))
                .filter(r -> {
                    OffsetDateTime t = OffsetDateTime.parse((String) r.get("log_timestamp"));
                    return (start == null || !t.isBefore(start)) && (end == null || !t.isAfter(end));
                })
                .sorted("asc".equals(body.get("direction")) ? byTime : byTime.reversed())
                .collect(Collectors.toList());
        if (body.get("limit") != null) {
            ret = ret.subList(0, Math.min(ret.size(), ((Number) body.get("limit")).intValue()));
        }
        return ret;
    }
}
