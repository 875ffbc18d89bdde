/*
 * Implements the load balancer flavour of the observability service contract. It builds the
 * command maps and paths sent to add, remove and query the haproxy log service, turns query
 * replies into LoadBalancerDataInventory rows, and resolves a load balancer to its VIP address and
 * backing routers through database lookups. checkService relies on getServiceVirtualRouterUuids to
 * find the routers, requires them to run openEuler 22.03 and be connected, and rejects a load
 * balancer whose routers host another load balancer bound to a different observability server. The
 * only instance state is the Gson field.
 */
package org.fenlario.observabilityServer.service.loadBalancer;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.fenlario.appliancevm.ApplianceVmStatus;
import org.fenlario.appliancevm.ApplianceVmVO;
import org.fenlario.appliancevm.ApplianceVmVO_;
import org.fenlario.core.db.Q;
import org.fenlario.header.vm.VmInstanceAO_;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.header.vpc.ha.VpcHaGroupApplianceVmRefVO;
import org.fenlario.header.vpc.ha.VpcHaGroupApplianceVmRefVO_;
import org.fenlario.header.vpc.ha.VpcHaGroupNetworkServiceRefVO;
import org.fenlario.header.vpc.ha.VpcHaGroupNetworkServiceRefVO_;
import org.fenlario.network.service.lb.LoadBalancerVO;
import org.fenlario.network.service.slb.SlbLoadBalancerVO;
import org.fenlario.network.service.slb.SlbVmInstanceVO;
import org.fenlario.network.service.slb.SlbVmInstanceVO_;
import org.fenlario.network.service.vip.VipVO;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;
import org.fenlario.network.service.virtualrouter.lb.VirtualRouterLoadBalancerRefVO;
import org.fenlario.network.service.virtualrouter.lb.VirtualRouterLoadBalancerRefVO_;
import org.fenlario.observabilityServer.APIAttachServiceToObservabilityServerMsg;
import org.fenlario.observabilityServer.APIGetObservabilityServerServiceDataMsg;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceConstant;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceDataInventory;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceRefVO;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceRefVO_;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceUtil;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.springframework.util.DigestUtils;

public class LoadBalancerServiceUtil implements ObservabilityServerServiceUtil {
    /**
     * Must equal the loadBalancer type name the factory matches on, and is also the serviceType
     * value checkService looks for in ref rows.
     */
    private static String SERVICE_NAME = "loadBalancer";
    /**
     * The only entry in the services list of every add, remove and query command.
     */
    private static String SERVICE_JOB_NAME = "haproxy";
    /**
     * Agent paths returned by getServiceDataPath, addServicePath and removeServicePath
     * respectively.
     */
    private static String SERVICE_DATA_QUERY_PATH = "/query";
    private static String SERVICE_ADD_PATH = "/service/add";
    private static String SERVICE_REMOVE_PATH = "/service/remove";
    /**
     * Load balancers run on virtual routers of this appliance type.
     */
    private static String SERVICE_APPLIANCE_VM_TYPE = "vpcvrouter";
    /**
     * Rebuilt on every non-empty getServiceDataReply call and read nowhere else.
     */
    private Gson gson;

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Override
    public String getServiceDataPath() {
        return SERVICE_DATA_QUERY_PATH;
    }

    @Override
    public String getApplianceVmType() {
        return SERVICE_APPLIANCE_VM_TYPE;
    }

    /**
     * The load balancer is reached at its VIP, so its url is the VIP address (null without one).
     */
    @Override
    public String getServiceUrl(String serviceUuid) {
        return getServicePublicIp(serviceUuid);
    }

    /**
     * MD5 of the service uuid and url, so the digest changes when the load balancer's VIP does.
     */
    @Override
    public String getServiceConfigDigest(String serviceUuid) {
        // A missing VIP still yields a digest: for uuid lb-1 with no VIP the hashed text is
        // lb-1:null, since string concatenation prints null.
        String config = serviceUuid + ":" + getServiceUrl(serviceUuid);
        return DigestUtils.md5DigestAsHex(config.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String addServicePath() {
        return SERVICE_ADD_PATH;
    }

    @Override
    public String removeServicePath() {
        return SERVICE_REMOVE_PATH;
    }

    /**
     * Asks the agent to collect the SERVICE_JOB_NAME logs of this load balancer, keyed by its uuid.
     */
    @Override
    public Map<String, Object> addServiceCmd(APIAttachServiceToObservabilityServerMsg msg) {
        // Reuses the remove command, so add and remove always carry the same services list and
        // serviceUuid. Only serviceUrl is extra, and it may be null.
        Map<String, Object> cmd = removeServiceCmd(msg);
        cmd.put("serviceUrl", getServiceUrl(msg.getServiceUuid()));
        return cmd;
    }

    @Override
    public Map<String, Object> removeServiceCmd(APIAttachServiceToObservabilityServerMsg msg) {
        // A mutable HashMap, because addServiceCmd puts serviceUrl into the map returned here.
        Map<String, Object> cmd = new HashMap<>();
        cmd.put("services", Collections.singletonList(SERVICE_JOB_NAME));
        cmd.put("serviceUuid", msg.getServiceUuid());
        return cmd;
    }

    @Override
    public Map<String, Object> getServiceDataCmd(APIGetObservabilityServerServiceDataMsg msg) {
        Map<String, Object> cmd = new HashMap<>();
// 使用 SERVICE_JOB_NAME
        cmd.put("services", Collections.singletonList(SERVICE_JOB_NAME));
        // limit, start and end are left out of the command when the message leaves them null,
        // rather than sent as null.
        if (msg.getLimit() != null) {
            cmd.put("limit", msg.getLimit());
        }
        // Only the exact lower-case string asc sorts ascending; ASC, any other text or null
        // becomes desc.
        cmd.put("direction", ObservabilityServerServiceConstant.SortDirection.ASC.equals(msg.getSortDirection()) ? ObservabilityServerServiceConstant.SortDirection.ASC : ObservabilityServerServiceConstant.SortDirection.DESC);
        if (msg.getStartTime() != null) {
            cmd.put("start", msg.getStartTime());
        }
        if (msg.getEndTime() != null) {
            cmd.put("end", msg.getEndTime());
        }
        // Transform label filters to snake_case
        Map<String, String> formattedLabelFilters = Optional.ofNullable(msg.getLabelFilters())
            .orElse(new HashMap<>())
            .entrySet()
            .stream()
            .collect(Collectors.toMap(
                entry -> convertToSnakeCase(entry.getKey()),
                Map.Entry::getValue
            ));

        // Add load balancer UUID to labelFilters
        formattedLabelFilters.put("lb_uuid", msg.getServiceUuid());

        // Serialize labelFilters
        cmd.put("labelFilters", JSONObjectUtil.toJsonString(formattedLabelFilters));

        // labelFilters goes out as a JSON string, not a map. It always carries lb_uuid set to the
        // service uuid, replacing any caller filter that converts to the same key. Two caller keys
        // that convert to one key, such as fooBar and foo_bar, make Collectors.toMap throw
        // IllegalStateException.
        return cmd;
    }

    // Helper method to convert camelCase to snake_case
    private String convertToSnakeCase(String input) {
        // Null and empty names come back unchanged.
        if (input == null || input.isEmpty()) {
            return input;
        }
        // Inserts an underscore only between a lower-case letter and an upper-case one, then
        // lower-cases everything. listenerUuid becomes listener_uuid, but HTTPCode becomes
        // httpcode and v4Ip becomes v4ip.
        return input.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
    }

    @Override
    public List<ObservabilityServerServiceDataInventory> getServiceDataReply(List<LinkedTreeMap> source) {
        List<ObservabilityServerServiceDataInventory> retList = new ArrayList<>();
        // A null or empty reply gives a new empty list, which callers may add to.
        if (source == null || source.isEmpty()) {
            return retList;
        }

        // This policy maps each Java field name to lower case with underscores, clientIp to
        // client_ip, both when writing and when reading.
        gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

        for (LinkedTreeMap map : source) {
            // Each map is written back to JSON and read as a LoadBalancerDataInventory, so every
            // returned element is of that subclass; keys without a matching field are dropped.
            String json = gson.toJson(map);
            LoadBalancerDataInventory inv = gson.fromJson(json, LoadBalancerDataInventory.class);
            retList.add(inv);
        }

        return retList;
    }

    @Override
    public String getServicePublicIp(String serviceUuid) {
        // Returns null when the load balancer does not exist, has no VIP of either kind, or its
        // VIP row is missing.
        LoadBalancerVO vo = Q.New(LoadBalancerVO.class).eq(ResourceVO_.uuid, serviceUuid).find();
        if (vo == null) {
            return null;
        }
        // The IPv4 VIP wins; the IPv6 VIP is used only when no IPv4 VIP uuid is set.
        String vipUuid = (vo.getVipUuid() != null) ? vo.getVipUuid() : vo.getIpv6VipUuid();
        if (vipUuid == null) {
            return null;
        }
        VipVO vipVo = Q.New(VipVO.class).eq(ResourceVO_.uuid, vipUuid).find();

        return (vipVo != null) ? vipVo.getIp() : null;
    }

    @Override
    public List<String> getServiceVirtualRouterUuids(String serviceUuid) {
        // Lookups run in a fixed order and the first match decides. A direct router ref gives one
        // uuid, and an HA group gives the uuid column of every appliance VM ref in that HA router.
        // An SLB load balancer gives all instances of its SLB group, and anything else gives an
        // empty list.
        LoadBalancerVO vo = Q.New(LoadBalancerVO.class).eq(ResourceVO_.uuid, serviceUuid).find();
        if (vo == null) {
            // Collections.emptyList is immutable, unlike the single-ref result below, so callers
            // must not add to this result.
            return Collections.emptyList();
        }
        VirtualRouterLoadBalancerRefVO vrRefVo = Q.New(VirtualRouterLoadBalancerRefVO.class).eq(VirtualRouterLoadBalancerRefVO_.loadBalancerUuid, vo.getUuid()).find();
        if (vrRefVo != null) {
            return new ArrayList<>(Collections.singletonList(vrRefVo.getVirtualRouterVmUuid()));
        }
        VpcHaGroupNetworkServiceRefVO vrHaGroupRefVo = Q.New(VpcHaGroupNetworkServiceRefVO.class).eq(VpcHaGroupNetworkServiceRefVO_.networkServiceUuid, vo.getUuid()).find();
        if (vrHaGroupRefVo != null) {
            return Q.New(VpcHaGroupApplianceVmRefVO.class).select(VpcHaGroupApplianceVmRefVO_.uuid).eq(VpcHaGroupApplianceVmRefVO_.vpcHaRouterUuid, vrHaGroupRefVo.getVpcHaRouterUuid()).listValues();
        }
        SlbLoadBalancerVO slbLBVo = Q.New(SlbLoadBalancerVO.class).eq(ResourceVO_.uuid, vo.getUuid()).find();
        if (slbLBVo != null) {
            return Q.New(SlbVmInstanceVO.class).select(ResourceVO_.uuid).eq(SlbVmInstanceVO_.slbGroupUuid, slbLBVo.getSlbGroupUuid()).listValues();
        }
        return Collections.emptyList();
    }

    @Override
    public String checkService(String serviceUuid, String observabilityServerUuid) {
        // Returns the first failing reason as a message, or null once every check passes.
        if (!Q.New(LoadBalancerVO.class).eq(ResourceVO_.uuid, serviceUuid).isExists()) {
            return String.format("LoadBalancer %s does not exist", serviceUuid);
        }
        // Router checks run only when routers were found; with none, only the SLB check below can
        // fail.
        List<String> vrList = getServiceVirtualRouterUuids(serviceUuid);
        if (!vrList.isEmpty()) {
            // Counts matches against the list size. With two routers of which one runs another OS,
            // one row comes back, 1 != 2, and the check fails.
            List<VirtualRouterVmVO> vrVOList = Q.New(VirtualRouterVmVO.class)
                    .in(ResourceVO_.uuid, vrList)
                    .eq(VmInstanceAO_.guestOsType, "openEuler 22.03")
                    .list();

            if (vrVOList.size() != vrList.size()) {
                return String.format("LoadBalancer %s can not attach/detach observability server due to not all backend virtual router is %s", serviceUuid, "openEuler 22.03");
            }

            // Same count comparison, now requiring status Connected.
            List<ApplianceVmVO> vrConnectedVOList = Q.New(ApplianceVmVO.class)
                    .in(ResourceVO_.uuid, vrList)
                    .eq(ApplianceVmVO_.status, ApplianceVmStatus.Connected)
                    .list();

            if (vrConnectedVOList.size() != vrList.size()) {
                return String.format("LoadBalancer %s can not attach/detach observability server due to not all backend virtual router is connected", serviceUuid);
            }

            // Gathers every load balancer that shares these routers, directly or through their HA
            // groups, including this one.
            List<String> lbList = new ArrayList<>();

            lbList.addAll(Q.New(VirtualRouterLoadBalancerRefVO.class)
                    .select(VirtualRouterLoadBalancerRefVO_.loadBalancerUuid)
                    .in(VirtualRouterLoadBalancerRefVO_.virtualRouterVmUuid, vrList)
                    .listValues());

            // The HA refs are keyed by HA router uuid, so the routers' HA groups are looked up first.
            List<String> haRouterUuids = Q.New(VpcHaGroupApplianceVmRefVO.class)
                    .select(VpcHaGroupApplianceVmRefVO_.vpcHaRouterUuid)
                    .in(VpcHaGroupApplianceVmRefVO_.uuid, vrList)
                    .listValues();
            // Queried only when some router belongs to an HA group; the name filter keeps only
            // load balancer services among the group's refs.
            if (!haRouterUuids.isEmpty()) {
                lbList.addAll(Q.New(VpcHaGroupNetworkServiceRefVO.class)
                        .select(VpcHaGroupNetworkServiceRefVO_.networkServiceUuid)
                        .eq(VpcHaGroupNetworkServiceRefVO_.networkServiceName, LoadBalancerVO.class.getSimpleName())
                        .in(VpcHaGroupNetworkServiceRefVO_.vpcHaRouterUuid, haRouterUuids)
                        .listValues());
            }

            if (!lbList.isEmpty()) {
                // Any sharing load balancer bound to a different observability server blocks this
                // one. If A and B share a router and B is on server S2, checking A against S1
                // fails and names S2. Refs to the same server pass.
                List<ObservabilityServerServiceRefVO> refVOList = Q.New(ObservabilityServerServiceRefVO.class)
                        .in(ObservabilityServerServiceRefVO_.serviceUuid, lbList)
                        .eq(ObservabilityServerServiceRefVO_.serviceType, SERVICE_NAME)
                        .list();
                for (ObservabilityServerServiceRefVO refVO : refVOList) {
                    if (!refVO.getObservabilityServerUuid().equals(observabilityServerUuid)) {
                        return String.format("Shared LoadBalancer %s has been attached to another observability server %s", serviceUuid, refVO.getObservabilityServerUuid());
                    }
                }
            }
        }
        // check the SLB instances backing the load balancer
        SlbLoadBalancerVO slbLBVo = Q.New(SlbLoadBalancerVO.class).eq(ResourceVO_.uuid, serviceUuid).find();
        // When the load balancer is also an SLB load balancer, each instance of its group must run
        // openEuler 22.03 and be Connected. The message names the first instance that fails either
        // check.
        if (slbLBVo != null) {
            List<SlbVmInstanceVO> slbVmList = Q.New(SlbVmInstanceVO.class).eq(SlbVmInstanceVO_.slbGroupUuid, slbLBVo.getSlbGroupUuid()).list();
            for (SlbVmInstanceVO slb : slbVmList) {
                if (!slb.getGuestOsType().equals("openEuler 22.03")) {
                    return String.format("LoadBalancer %s cannot attach/detach observability server due to backend SLB Instance %s is not %s", serviceUuid, slb.getUuid(), "openEuler 22.03");
                }
                if (slb.getStatus() != ApplianceVmStatus.Connected) {
                    return String.format("LoadBalancer %s cannot attach/detach observability server due to backend SLB Instance %s is not connected", serviceUuid, slb.getUuid());
                }
            }
            return null;
        }
        // Null means every check passed, whether or not the load balancer is an SLB one.
        return null;
    }
}
