/* Stand-in for the platform that hosts this plug-in: the start, one JSON command a line on stdin, one JSON line out for each. */
package org.fenlario.standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import org.fenlario.appliancevm.ApplianceVmFacadeImpl;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.workflow.SimpleFlowChain;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.identity.SessionInventory;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.network.service.VirtualRouterAfterAttachNicExtensionPoint;
import org.fenlario.header.network.service.VirtualRouterLoadBalancerExtensionPoint;
import org.fenlario.header.vm.VmNicInventory;
import org.fenlario.header.vm.VmNicVO;
import org.fenlario.identity.QuotaUtil;
import org.fenlario.network.service.slb.SlbVmInstanceLifeCycleExtensionPoint;
import org.fenlario.network.service.virtualrouter.VirtualRouterConstant;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmInventory;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;
import org.fenlario.network.service.virtualrouter.vyos.VyosPostCreateFlowExtensionPoint;
import org.fenlario.network.service.virtualrouter.vyos.VyosPostRebootFlowExtensionPoint;
import org.fenlario.network.service.virtualrouter.vyos.VyosPostReconnectFlowExtensionPoint;
import org.fenlario.network.service.virtualrouter.vyos.VyosPostStartFlowExtensionPoint;

/**
 * Commands: {"db": {"VOClass": {...}}} persists a row; {"api": {"APIMsgClass": {...}}} runs an API
 * call (a "session" inside overrides the admin one); {"list": "VOClass"} prints the rows;
 * {"host": "extensionMethod", "uuid": "..."} runs what the platform runs at that moment;
 * {"logs": {"router": "...", "records": [...]}} hands log records to a router.
 */
public class Run {
    private static final String[] PACKAGES = {"org.fenlario.observabilityServer", "org.fenlario.observabilityServer.service",
            "org.fenlario.header.vo", "org.fenlario.header.vm", "org.fenlario.header.network.l3", "org.fenlario.header.image",
            "org.fenlario.header.configuration", "org.fenlario.header.tag", "org.fenlario.header.vpc.ha", "org.fenlario.appliancevm",
            "org.fenlario.network.service.lb", "org.fenlario.network.service.slb", "org.fenlario.network.service.vip",
            "org.fenlario.network.service.virtualrouter", "org.fenlario.network.service.virtualrouter.lb", "org.fenlario.resourceconfig"};
    private static final Map<String, Class<?>> FLOW_POINTS = new HashMap<>();

    static {
        FLOW_POINTS.put("vyosPostCreateFlow", VyosPostCreateFlowExtensionPoint.class);
        FLOW_POINTS.put("vyosPostStartFlow", VyosPostStartFlowExtensionPoint.class);
        FLOW_POINTS.put("vyosPostRebootFlow", VyosPostRebootFlowExtensionPoint.class);
        FLOW_POINTS.put("vyosPostReconnectFlow", VyosPostReconnectFlowExtensionPoint.class);
        for (String s : new String[]{"Create", "Start", "Reboot", "Reconnect", "Destroy"}) {
            FLOW_POINTS.put("slbVmPost" + s + "Flow", SlbVmInstanceLifeCycleExtensionPoint.class);
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Host host;

    public Run(Host host) {
        this.host = host;
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        Host host = Host.boot();
        Run run = new Run(host);
        out.println(run.gson.toJson(Map.of("rbac", host.getRbac())));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                out.println(run.execute(line));
            }
        }
        System.exit(0);
    }

    private static Class<?> resolve(String name) throws ClassNotFoundException {
        for (String pkg : PACKAGES) {
            try {
                return Class.forName(pkg + "." + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        return Class.forName(name);
    }

    private static Map<String, Object> error(String details) {
        return Map.of("error", new ErrorCode("SYS.1007", "invalid command", details));
    }

    /** Runs one command line and returns its JSON answer; a bad line answers with an error. */
    public String execute(String line) {
        Object ret;
        try {
            JsonObject cmd = JsonParser.parseString(line).getAsJsonObject();
            if (cmd.has("db")) {
                ret = db(single(cmd.getAsJsonObject("db")));
            } else if (cmd.has("api")) {
                ret = api(single(cmd.getAsJsonObject("api")));
            } else if (cmd.has("list")) {
                String name = cmd.get("list").getAsString();
                ret = Map.of(name, host.bean(DatabaseFacade.class).listAll(resolve(name)));
            } else if (cmd.has("host")) {
                ret = hostCall(cmd.get("host").getAsString(), cmd.get("uuid").getAsString());
            } else if (cmd.has("logs")) {
                JsonObject logs = cmd.getAsJsonObject("logs");
                String router = logs.get("router").getAsString();
                List<Map<String, Object>> records = gson.fromJson(logs.get("records"), new TypeToken<List<Map<String, Object>>>() { }.getType());
                RouterStandIn routers = host.bean(RouterStandIn.class);
                Map<String, Object> shipped = new LinkedHashMap<>();
                shipped.put("router", router);
                shipped.put("shipped", routers.ship(router, records));
                shipped.put("promtail", routers.getPromtailConfig(router));
                ret = Map.of("logs", shipped);
            } else {
                ret = error("unknown command: " + line);
            }
        } catch (ClassNotFoundException e) {
            ret = error("unknown class: " + e.getMessage());
        } catch (Exception e) {
            ret = error(String.valueOf(e));
        }
        return gson.toJson(ret);
    }

    private static Map.Entry<String, JsonElement> single(JsonObject obj) {
        if (obj.size() != 1) {
            throw new IllegalArgumentException("expected one class name, got " + obj.keySet());
        }
        return obj.entrySet().iterator().next();
    }

    private Object db(Map.Entry<String, JsonElement> e) throws ClassNotFoundException {
        Object row = gson.fromJson(e.getValue(), resolve(e.getKey()));
        host.bean(DatabaseFacade.class).persist(row);
        return Map.of(e.getKey(), row);
    }

    private Object api(Map.Entry<String, JsonElement> e) throws ClassNotFoundException {
        Class<?> clazz = resolve(e.getKey());
        if (!APIMessage.class.isAssignableFrom(clazz)) {
            return error(e.getKey() + " is not an API message");
        }
        APIMessage msg = (APIMessage) gson.fromJson(e.getValue(), clazz);
        if (msg.getSession() == null) {
            SessionInventory session = new SessionInventory();
            session.setAccountUuid(QuotaUtil.ADMIN_ACCOUNT_UUID);
            msg.setSession(session);
        }
        Message answer = host.bean(ApiMediator.class).call(msg);
        return Map.of(answer.getClass().getSimpleName(), answer);
    }

    /** Runs an extension point of the plug-in as the platform does; answers success or the error. */
    public ErrorCode runExtension(String name, String uuid) throws Exception {
        PluginRegistry registry = host.bean(PluginRegistry.class);
        CompletableFuture<ErrorCode> result = new CompletableFuture<>();
        Completion completion = new Completion(null) {
            @Override
            public void success() {
                result.complete(null);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                result.complete(errorCode);
            }
        };
        if (FLOW_POINTS.containsKey(name)) {
            VirtualRouterVmVO vr = host.bean(DatabaseFacade.class).findByUuid(uuid, VirtualRouterVmVO.class);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put(VirtualRouterConstant.Param.VR.toString(), vr == null ? null : VirtualRouterVmInventory.valueOf(vr));
            SimpleFlowChain chain = new SimpleFlowChain().setChainName(name + "-" + uuid).setData(data);
            Method method = FLOW_POINTS.get(name).getMethod(name);
            for (Object ext : registry.getExtensionList(FLOW_POINTS.get(name))) {
                chain.then((Flow) method.invoke(ext));
            }
            chain.done(new FlowDoneHandler(completion) {
                @Override
                public void handle(Map data) {
                    completion.success();
                }
            }).error(new FlowErrorHandler(completion) {
                @Override
                public void handle(ErrorCode errCode, Map data) {
                    completion.fail(errCode);
                }
            }).start();
        } else if ("afterAttachNic".equals(name)) {
            VmNicInventory nic = VmNicInventory.valueOf(host.bean(DatabaseFacade.class).findByUuid(uuid, VmNicVO.class));
            registry.getExtensionList(VirtualRouterAfterAttachNicExtensionPoint.class).forEach(ext -> ext.afterAttachNic(nic, completion));
        } else if ("afterRefreshLoadBalancerListener".equals(name)) {
            registry.getExtensionList(VirtualRouterLoadBalancerExtensionPoint.class).forEach(ext -> ext.afterRefreshLoadBalancerListener(uuid, completion));
        } else if ("destroy".equals(name)) {
            host.bean(ApplianceVmFacadeImpl.class).destroyApplianceVm(uuid, completion);
        } else {
            throw new IllegalArgumentException("unknown host call: " + name);
        }
        return result.get(60, TimeUnit.SECONDS);
    }

    private Object hostCall(String name, String uuid) throws Exception {
        ErrorCode err = runExtension(name, uuid);
        Map<String, Object> ret = new LinkedHashMap<>();
        ret.put("host", name);
        ret.put("success", err == null);
        ret.put("error", err);
        return ret;
    }
}
