/*
 * Runs the observability-server service: it creates observability-server appliance VMs, attaches
 * monitored services (such as load balancers) to a server or detaches them, and fetches service
 * data from the server's agent, all driven by API messages from the cloud bus. Attach and detach
 * run as flow chains that keep an ObservabilityServerServiceRefVO row per server and service,
 * switch the per-load-balancer stats-log resource config, and send promtail config commands so
 * virtual routers ship logs to the server's public IP. The same ref rows feed a sync flow that the
 * VyOS, SLB and NIC-attach hooks reuse, so a router that is created, started, rebooted or
 * reconnected is pointed back at its server. Destroying a server VM deletes its ref rows. Agent
 * and router calls are HTTP-call messages addressed to the VM service by resource uuid.
 */
package org.fenlario.observabilityServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.aspectj.lang.JoinPoint;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.appliancevm.ApplianceVmFacade;
import org.fenlario.appliancevm.ApplianceVmInventory;
import org.fenlario.appliancevm.ApplianceVmNicSpec;
import org.fenlario.appliancevm.ApplianceVmSpec;
import org.fenlario.appliancevm.ApplianceVmType;
import org.fenlario.appliancevm.ApplianceVmVO;
import org.fenlario.core.Platform;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.workflow.SimpleFlowChain;
import org.fenlario.header.AbstractService;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.core.workflow.NoRollbackFlow;
import org.fenlario.header.core.workflow.NopeFlow;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.image.ImageInventory;
import org.fenlario.header.image.ImageVO;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.network.l3.L3NetworkInventory;
import org.fenlario.header.network.l3.L3NetworkVO;
import org.fenlario.header.network.service.VirtualRouterAfterAttachNicExtensionPoint;
import org.fenlario.header.network.service.VirtualRouterLoadBalancerExtensionPoint;
import org.fenlario.header.vm.VmInstanceConstant;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.header.vm.VmInstanceSpec;
import org.fenlario.header.vm.VmNicInventory;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.header.vpc.ha.VpcHaGroupApplianceVmRefVO;
import org.fenlario.header.vpc.ha.VpcHaGroupApplianceVmRefVO_;
import org.fenlario.header.vpc.ha.VpcHaGroupNetworkServiceRefVO;
import org.fenlario.header.vpc.ha.VpcHaGroupNetworkServiceRefVO_;
import org.fenlario.network.service.lb.LoadBalancerVO;
import org.fenlario.network.service.slb.SlbLoadBalancerVO;
import org.fenlario.network.service.slb.SlbLoadBalancerVO_;
import org.fenlario.network.service.slb.SlbVmInstanceLifeCycleExtensionPoint;
import org.fenlario.network.service.slb.SlbVmInstanceVO;
import org.fenlario.network.service.virtualrouter.VirtualRouterAsyncHttpCallMsg;
import org.fenlario.network.service.virtualrouter.VirtualRouterCommands;
import org.fenlario.network.service.virtualrouter.VirtualRouterConstant;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmInventory;
import org.fenlario.network.service.virtualrouter.VirtualRouterVmVO;
import org.fenlario.network.service.virtualrouter.lb.VirtualRouterLoadBalancerRefVO;
import org.fenlario.network.service.virtualrouter.lb.VirtualRouterLoadBalancerRefVO_;
import org.fenlario.network.service.virtualrouter.vyos.VyosGlobalConfig;
import org.fenlario.network.service.virtualrouter.vyos.VyosPostCreateFlowExtensionPoint;
import org.fenlario.network.service.virtualrouter.vyos.VyosPostRebootFlowExtensionPoint;
import org.fenlario.network.service.virtualrouter.vyos.VyosPostReconnectFlowExtensionPoint;
import org.fenlario.network.service.virtualrouter.vyos.VyosPostStartFlowExtensionPoint;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceConstant;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceDataInventory;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceFactory;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceRefVO;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceRefVO_;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceUtil;
import org.fenlario.resourceconfig.ResourceConfig;
import org.fenlario.resourceconfig.ResourceConfigFacade;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * Besides serving bus messages, the class implements the load-balancer, VyOS, SLB and NIC-attach
 * extension points. Their hook methods hand back flows or finish a completion, and most of them
 * reuse the router sync flow defined below.
 */
public class ObservabilityServerManagerImpl extends AbstractService implements ObservabilityServerManager, VirtualRouterLoadBalancerExtensionPoint,
        ObservabilityServerPostDestroyFlowExtensionPoint, VyosPostCreateFlowExtensionPoint, VyosPostStartFlowExtensionPoint, VyosPostRebootFlowExtensionPoint,
        VyosPostReconnectFlowExtensionPoint, SlbVmInstanceLifeCycleExtensionPoint, VirtualRouterAfterAttachNicExtensionPoint {
    static CLogger logger = Utils.getLogger(ObservabilityServerManagerImpl.class);
    /**
     * Carries the API replies and events, plus every HTTP-call message sent to server agents and
     * virtual routers.
     */
    @Autowired
    CloudBus bus;

    @Autowired
    DatabaseFacade dbf;

    @Autowired
    protected PluginRegistry pluginRgty;

    /**
     * Used only by createObservabilityServer to build the appliance VM from an ApplianceVmSpec.
     */
    @Autowired
    ApplianceVmFacade apvmf;

    /**
     * Source of the ENABLE_LOADBALANCER_STATS_LOG resource config. Its value is set per
     * load-balancer uuid during attach and detach.
     */
    @Autowired
    private ResourceConfigFacade rcf;

    /**
     * Nothing is prepared at start-up, so start and stop just return true.
     */
    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }

    /**
     * API messages go to the type dispatcher; any other message goes to handleLocalMessage, which
     * has an empty body.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof APIMessage) {
            handleApiMessage((APIMessage) msg);
        } else {
            handleLocalMessage(msg);
        }
    }

    private void handleLocalMessage(Message msg) {

    }

    /**
     * Dispatch is by concrete message class. API types not listed here are passed to
     * bus.dealWithUnknownMessage.
     */
    private void handleApiMessage(APIMessage msg) {
        if (msg instanceof APICreateObservabilityServerMsg) {
            handle((APICreateObservabilityServerMsg) msg);
        } else if (msg instanceof APIDetachServiceFromObservabilityServerMsg) {
            handle(( APIDetachServiceFromObservabilityServerMsg) msg);
        } else if (msg instanceof APIAttachServiceToObservabilityServerMsg) {
            handle(( APIAttachServiceToObservabilityServerMsg) msg);
        } else if (msg instanceof APIGetObservabilityServerServiceDataMsg) {
            handle( (APIGetObservabilityServerServiceDataMsg) msg);
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    @Override
    public String getId() {
        // Builds this service's bus id from the local name "observabilityServer" via
        // makeLocalServiceId.
        return bus.makeLocalServiceId("observabilityServer");
    }

    /**
     * A read-only query, so it answers with a direct reply instead of a published event. The reply
     * carries either the inventories or the error, and it is sent exactly once on either path.
     */
    private void handle(APIGetObservabilityServerServiceDataMsg msg) {
        APIGetObservabilityServerServiceDataReply reply = new APIGetObservabilityServerServiceDataReply();
        getObservabilityServerServiceData(msg, new ReturnValueCompletion<List<ObservabilityServerServiceDataInventory>>(msg) {
            @Override
            public void success(List<ObservabilityServerServiceDataInventory> ret) {
                reply.setInventories(ret);
                bus.reply(msg, reply);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                reply.setError(errorCode);
                bus.reply(msg, reply);
            }
        });
    }

    /**
     * Attach is answered with a published event keyed by the message id. The event holds the
     * server inventory on success or the error code on failure.
     */
    private void handle(APIAttachServiceToObservabilityServerMsg msg) {
        APIAttachServiceToObservabilityServerEvent event = new APIAttachServiceToObservabilityServerEvent(msg.getId());

        attachServiceToObservabilityServer(msg, new ReturnValueCompletion<ObservabilityServerVmInventory>(msg) {
            @Override
            public void success(ObservabilityServerVmInventory ret) {
                event.setInventory(ret);
                bus.publish(event);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                event.setError(errorCode);
                bus.publish(event);
            }
        });
    }

    /**
     * Same event pattern as attach: the server inventory on success, the error otherwise.
     */
    private void handle(APIDetachServiceFromObservabilityServerMsg msg) {
        APIDetachServiceFromObservabilityServerEvent event = new APIDetachServiceFromObservabilityServerEvent(msg.getId());

        detachServiceFromObservabilityServer(msg, new ReturnValueCompletion<ObservabilityServerVmInventory>(msg) {
            @Override
            public void success(ObservabilityServerVmInventory ret) {
                event.setInventory(ret);
                bus.publish(event);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                event.setError(errorCode);
                bus.publish(event);
            }
        });
    }

    /**
     * Create publishes one event holding either the new server's inventory or the error from
     * createObservabilityServer.
     */
    private void handle(APICreateObservabilityServerMsg msg) {
        APICreateObservabilityServerEvent event = new APICreateObservabilityServerEvent(msg.getId());
        createObservabilityServer(msg, new ReturnValueCompletion<ObservabilityServerVmInventory>(msg) {
            @Override
            public void success(ObservabilityServerVmInventory inv) {
                event.setInventory(inv);
                bus.publish(event);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                event.setError(errorCode);
                bus.publish(event);
            }
        });
    }

    /**
     * Asks the server's agent for the data of one service type. The service util for that type
     * supplies the command, the HTTP path and the parser for the agent's answer.
     */
    private void getObservabilityServerServiceData(APIGetObservabilityServerServiceDataMsg msg, ReturnValueCompletion<List<ObservabilityServerServiceDataInventory>> completion) {

        ObservabilityServerServiceUtil serviceFactory = ObservabilityServerServiceFactory.getObservabilityServerServiceUtil(msg.getServiceType());
        // An unknown service type fails at once with an operr that names the type, and no agent
        // call is made.
        if (serviceFactory == null) {
            completion.fail(Platform.operr("can not find ObservabilityServer service type: " + msg.getServiceType()));
            return;
        }

        ObservabilityServerAsyncHttpCallMsg amsg = new ObservabilityServerAsyncHttpCallMsg();
        amsg.setVmInstanceUuid(msg.getObservabilityServerUuid());
        amsg.setCommand(serviceFactory.getServiceDataCmd(msg));
        // Status checking is turned off on this call, as it is on every agent and router call in
        // this class.
        amsg.setCheckStatus(false);
        amsg.setPath(serviceFactory.getServiceDataPath());
        // Addresses the message to the VM instance service, keyed by the server's uuid.
        bus.makeTargetServiceIdByResourceUuid(amsg, VmInstanceConstant.SERVICE_ID, amsg.getVmInstanceUuid());
        bus.send(amsg, new CloudBusCallBack(completion) {
            @Override
            public void run(MessageReply reply) {
                // A failed bus reply passes its error straight to the completion, and no response
                // body is parsed.
                if(!reply.isSuccess()){
                    completion.fail(reply.getError());
                    return;
                }
                // A successful reply to this call is an ObservabilityServerAsyncHttpCallReply holding
                // the agent's list of records.
                List<ObservabilityServerServiceDataInventory> serviceDatas = serviceFactory.getServiceDataReply(
                        ((ObservabilityServerAsyncHttpCallReply) reply.castReply()).toResponse(ArrayList.class));
                completion.success(serviceDatas);
            }
        });
    }

    /**
     * Builds a chain of two or three steps: write the ref row, enable load-balancer stats logging
     * (load-balancer services only), then ask the server agent to add the service. A failure in a
     * later step rolls back the earlier ones.
     */
    private void attachServiceToObservabilityServer(APIAttachServiceToObservabilityServerMsg msg, ReturnValueCompletion<ObservabilityServerVmInventory> completion) {
        ObservabilityServerServiceUtil serviceFactory = ObservabilityServerServiceFactory.getObservabilityServerServiceUtil(msg.getServiceType());
        if (serviceFactory == null) {
            completion.fail(Platform.operr("can not find ObservabilityServer service type: " + msg.getServiceType()));
            return;
        }

        // The server row is read once, before the chain starts. The first step reads the server's
        // public IP from it, and the done handler builds the returned inventory from it.
        ObservabilityServerVmVO vmVO = dbf.findByUuid(msg.getObservabilityServerUuid(), ObservabilityServerVmVO.class);
        // Created outside the flows so the first step's rollback and the later steps share one
        // instance. The stats-log step reads the public IP that the first step stored here.
        ObservabilityServerServiceRefVO refVO = new ObservabilityServerServiceRefVO();

        SimpleFlowChain chain = new SimpleFlowChain();
        chain.setChainName(String.format("attach-observability-service-%s-to-server-%s", msg.getServiceUuid(), msg.getObservabilityServerUuid()));

        // The ref row is written first so that later steps can read the server's public IP from
        // refVO. The IP comes from the server's first public IP, and the port comes from the
        // global agent port. Rollback deletes the row again.
        chain.then(new Flow() {
            String __name__ = "update-observability-server-service-ref";

            @Override
            public void run(FlowTrigger trigger, Map data) {
                refVO.setObservabilityServerUuid(msg.getObservabilityServerUuid());
                refVO.setObservabilityServerPublicIp(vmVO.getFirstPublicIp());
                refVO.setObservabilityServerAgentPort(ObservabilityServerGlobalProperty.AGENT_PORT);
                refVO.setServiceType(msg.getServiceType());
                refVO.setApplianceVmType(serviceFactory.getApplianceVmType());
                refVO.setServiceName(serviceFactory.getServiceName());
                refVO.setServiceUuid(msg.getServiceUuid());
                refVO.setServiceConfigDigest(serviceFactory.getServiceConfigDigest(msg.getServiceUuid()));
                refVO.setServiceUrl(serviceFactory.getServiceUrl(msg.getServiceUuid()));
                dbf.persistAndRefresh(refVO);
                trigger.next();
            }

            @Override
            public void rollback(FlowRollback trigger, Map data) {
                dbf.remove(refVO);
                trigger.rollback();
            }
        });

        // The load-balancer branch is chosen by comparing the util's service name with the
        // loadBalancer enum value's string form.
        if (serviceFactory.getServiceName().equals(ObservabilityServerServiceConstant.serviceType.loadBalancer.toString())) {
            // Fetched once and captured by both run and rollback, which write the value under the
            // load balancer's uuid only.
            ResourceConfig rc = rcf.getResourceConfig(VyosGlobalConfig.ENABLE_LOADBALANCER_STATS_LOG.getIdentity());

            chain.then(new Flow() {
                // enable stats log; rollback disables it again
                String __name__ = "enable-lb-stats-log";

                @Override
                public void run(FlowTrigger trigger, Map data) {
                    List<String> lbUuids = new ArrayList<>();
                    lbUuids.add(msg.getServiceUuid());
                    rc.updateValue(msg.getServiceUuid(), VyosGlobalConfig.ENABLE_LOADBALANCER_STATS_LOG.getCategory(), Boolean.TRUE.toString());
                    // Finds the routers that hold this load balancer through
                    // VirtualRouterLoadBalancerRefVO.
                    List<String> vrUuids = Q.New(VirtualRouterLoadBalancerRefVO.class)
                            .select(VirtualRouterLoadBalancerRefVO_.virtualRouterVmUuid)
                            .in(VirtualRouterLoadBalancerRefVO_.loadBalancerUuid, lbUuids)
                            .listValues();
                    // When no router holds the load balancer, only the resource config is changed
                    // and the step moves on without sending any command.
                    if (vrUuids == null || vrUuids.isEmpty()) {
                        trigger.next();
                        return;
                    }

                    VirtualRouterCommands.ConfigPromtailCmd cmd = new VirtualRouterCommands.ConfigPromtailCmd();
                    cmd.setEnable(true);
                    // The log target is the public IP copied into refVO by the first step, so this
                    // step depends on running after it.
                    cmd.setLogTarget(refVO.getObservabilityServerPublicIp());
                    configurePromtailForVirtualRouters(vrUuids, cmd, trigger);
                }

                @Override
                public void rollback(FlowRollback trigger, Map data) {
                    rc.updateValue(msg.getServiceUuid(), VyosGlobalConfig.ENABLE_LOADBALANCER_STATS_LOG.getCategory(), Boolean.FALSE.toString());
                    trigger.rollback();
                }
            });
        }

        // The success flag makes rollback send the remove command only after the add call has
        // succeeded. A failed remove is just logged and the rollback still goes on, so one agent
        // error can't stall the rest of the rollback.
        chain.then(new Flow() {
                    String __name__ = "call observability-server agent to add service";
                    // A field of this flow instance, set only by a successful add call and cleared
                    // again after the remove call.
                    boolean success;

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        ObservabilityServerAsyncHttpCallMsg amsg = new ObservabilityServerAsyncHttpCallMsg();
                        amsg.setVmInstanceUuid(msg.getObservabilityServerUuid());
                        // The add command and its path both come from the service util for the
                        // message's type.
                        amsg.setCommand(serviceFactory.addServiceCmd(msg));
                        amsg.setCheckStatus(false);
                        amsg.setPath(serviceFactory.addServicePath());

                        bus.makeTargetServiceIdByResourceUuid(amsg, VmInstanceConstant.SERVICE_ID, amsg.getVmInstanceUuid());
                        bus.send(amsg, new CloudBusCallBack(trigger) {
                            @Override
                            public void run(MessageReply reply) {
                                // Only a successful reply advances the chain. A failed reply fails
                                // the chain with the agent's error, which starts rollback of the
                                // earlier steps.
                                if (reply.isSuccess()) {
                                    success = true;
                                    trigger.next();
                                    return;
                                }
                                trigger.fail(reply.getError());
                            }
                        });
                    }

                    @Override
                    public void rollback(FlowRollback trigger, Map data) {
                        if (!success) {
                            trigger.rollback();
                            return;
                        }

                        // Sends the matching remove command, built by the same util, to the same
                        // server.
                        ObservabilityServerAsyncHttpCallMsg amsg = new ObservabilityServerAsyncHttpCallMsg();
                        amsg.setVmInstanceUuid(msg.getObservabilityServerUuid());
                        amsg.setCommand(serviceFactory.removeServiceCmd(msg));
                        amsg.setCheckStatus(false);
                        amsg.setPath(serviceFactory.removeServicePath());
                        bus.makeTargetServiceIdByResourceUuid(amsg, VmInstanceConstant.SERVICE_ID, amsg.getVmInstanceUuid());
                        bus.send(amsg, new CloudBusCallBack(trigger) {
                            @Override
                            public void run(MessageReply reply) {
                                if (!reply.isSuccess()) {
                                    // The remove error is logged at debug level only. The info
                                    // line below is written whether or not the remove worked.
                                    logger.debug(reply.getError().getDetails());
                                }
                                logger.info(serviceFactory.getServiceName() +"uuid: " + msg.getServiceUuid()
                                        + " attach from observability server uuid: " + msg.getObservabilityServerUuid());
                                success = false;
                                trigger.rollback();
                            }
                        });


                    }
                }
        ).done(new FlowDoneHandler(completion) {
                   @Override
                   public void handle(Map data) {
                       // Built from the vmVO loaded before the chain started, so it shows the
                       // server as it was at that moment.
                       ObservabilityServerVmInventory observabilityServerInventory = ObservabilityServerVmInventory.valueOf(vmVO);
                       completion.success(observabilityServerInventory);
                   }
               }
        ).error(new FlowErrorHandler(completion) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                // Receives the error of the failing step once the chain has run its rollbacks.
                completion.fail(errCode);
            }
        }).start();
    }

    /**
     * Undoes an attach in up to three steps: re-point or disable promtail on the service's
     * routers, switch off stats logging if no other server holds the load balancer, and delete the
     * ref row. Every step is a NoRollbackFlow, so nothing done earlier in the chain is reversed.
     */
    private void detachServiceFromObservabilityServer(APIDetachServiceFromObservabilityServerMsg msg, ReturnValueCompletion<ObservabilityServerVmInventory> completion) {
        // Finds the ref row by server, service uuid and service type. Its stored public IP becomes
        // the log target sent to the routers.
        ObservabilityServerServiceRefVO refVO = Q.New(ObservabilityServerServiceRefVO.class)
                .eq(ObservabilityServerServiceRefVO_.observabilityServerUuid, msg.getObservabilityServerUuid())
                .eq(ObservabilityServerServiceRefVO_.serviceUuid, msg.getServiceUuid())
                .eq(ObservabilityServerServiceRefVO_.serviceType, msg.getServiceType())
                .find();
        ObservabilityServerVmVO vmVO = dbf.findByUuid(msg.getObservabilityServerUuid(), ObservabilityServerVmVO.class);
        ObservabilityServerServiceUtil serviceFactory = ObservabilityServerServiceFactory.getObservabilityServerServiceUtil(msg.getServiceType());
        if (serviceFactory == null) {
            completion.fail(Platform.operr("can not find ObservabilityServer service type: " + msg.getServiceType()));
            return;
        }
        // The routers of the service are read before the ref row is deleted. The promtail step
        // only runs when this list is not empty.
        List<String> vrUuids = serviceFactory.getServiceVirtualRouterUuids(msg.getServiceUuid());

        // Fetched for every service type, but only the load-balancer step below uses it.
        ResourceConfig rc = rcf.getResourceConfig(VyosGlobalConfig.ENABLE_LOADBALANCER_STATS_LOG.getIdentity());
        SimpleFlowChain chain = new SimpleFlowChain();
        chain.setChainName(String.format("detach-observability-service-%s-from-server-%s", msg.getServiceUuid(), msg.getObservabilityServerUuid()));

        if (!vrUuids.isEmpty()) {
            chain.then(new NoRollbackFlow() {
                String __name__ = "set-vr-log-target-not-to-be-attached-server";

                @Override
                public void run(FlowTrigger trigger, Map data) {
                    // The routers stop shipping to this server, unless they also serve another
                    // service that is still attached to it.
                    boolean stillServing = Q.New(ObservabilityServerServiceRefVO.class)
                            .eq(ObservabilityServerServiceRefVO_.observabilityServerUuid, msg.getObservabilityServerUuid())
                            .notEq(ObservabilityServerServiceRefVO_.serviceUuid, msg.getServiceUuid())
                            .list().stream()
                            .anyMatch(ref -> !Collections.disjoint(vrUuids, serviceFactory.getServiceVirtualRouterUuids(ref.getServiceUuid())));
                    VirtualRouterCommands.ConfigPromtailCmd cmd = new VirtualRouterCommands.ConfigPromtailCmd();
                    cmd.setEnable(stillServing);
                    cmd.setLogTarget(refVO.getObservabilityServerPublicIp());
                    // configurePromtailForVirtualRouters calls trigger.next itself once every
                    // router has answered, so this step needs no next of its own.
                    configurePromtailForVirtualRouters(vrUuids, cmd, trigger);
                }
            });
        }

        if (serviceFactory.getServiceName().equals(ObservabilityServerServiceConstant.serviceType.loadBalancer.toString())) {
            chain.then(new NoRollbackFlow() {
                // disable stats log if no other server still holds this service
                String __name__ = "disable-lb-stats-log";

                @Override
                public void run(FlowTrigger trigger, Map data) {
                    // Example: load balancer L is attached to servers S1 and S2, and it is being
                    // detached from S1. The S2 row matches, so the flag stays true. Only when S1
                    // is the last server holding L is the config set to false.
                    boolean lbExistsInOtherServers = Q.New(ObservabilityServerServiceRefVO.class)
                            .eq(ObservabilityServerServiceRefVO_.serviceUuid, msg.getServiceUuid())
                            .eq(ObservabilityServerServiceRefVO_.serviceType, msg.getServiceType())
                            .notEq(ObservabilityServerServiceRefVO_.observabilityServerUuid, msg.getObservabilityServerUuid())
                            .isExists();

                    if (!lbExistsInOtherServers) {
                        rc.updateValue(msg.getServiceUuid(), VyosGlobalConfig.ENABLE_LOADBALANCER_STATS_LOG.getCategory(), Boolean.FALSE.toString());
                    }

                    trigger.next();
                }
            });
        }

        chain.then(new NoRollbackFlow() {
                    // The row is deleted last, after the steps that read it. Both of those queries
                    // already exclude this row through their notEq conditions.
                    String __name__ = "delete-observability-server-service-ref";

                    @Override
                    public void run(FlowTrigger trigger, Map data) {
                        dbf.remove(refVO);
                        trigger.next();
                    }
                }
        ).done(new FlowDoneHandler(completion) {

                   @Override
                   public void handle(Map data) {
                       ObservabilityServerVmInventory observabilityServer = ObservabilityServerVmInventory.valueOf(vmVO);
                       completion.success(observabilityServer);
                   }
               }
        ).error(new FlowErrorHandler(completion) {
            @Override
            public void handle(ErrorCode errCode, Map data) {
                completion.fail(errCode);
            }
        }).start();
    }

    /**
     * Sends the same ConfigPromtailCmd object to every router in vrUuids through a
     * VirtualRouterAsyncHttpCallMsg on path /promtail/config. Each reply's error is added to the
     * While completion, and the step is marked done either way. The final NoErrorCompletion always
     * calls trigger.next, so router failures never fail the calling flow. Callers must pass the
     * trigger of a running flow and must not call next themselves.
     */
    final void configurePromtailForVirtualRouters(List<String> vrUuids, VirtualRouterCommands.ConfigPromtailCmd cmd, FlowTrigger trigger) {
        List<VirtualRouterAsyncHttpCallMsg> vmsgs = vrUuids.stream().map(vrUuid -> {
            VirtualRouterAsyncHttpCallMsg vmsg = new VirtualRouterAsyncHttpCallMsg();
            vmsg.setVmInstanceUuid(vrUuid);
            vmsg.setPath("/promtail/config");
            vmsg.setCommand(cmd);
            vmsg.setCheckStatus(false);
            // Each message is routed to the VM instance service by the router's own uuid.
            bus.makeTargetServiceIdByResourceUuid(vmsg, VmInstanceConstant.SERVICE_ID, vrUuid);
            return vmsg;
        }).collect(Collectors.toList());

        new While<>(vmsgs).step((vmsg, wcomp) -> {
            bus.send(vmsg, new CloudBusCallBack(wcomp) {
                @Override
                public void run(MessageReply reply) {
                    if (!reply.isSuccess()){
                        wcomp.addError(reply.getError());
                    }
                    wcomp.done();
                }
            });
        }, 5).run(new NoErrorCompletion(trigger) {
            @Override
            public void done() {
                trigger.next();
            }
        });
    }

    /**
     * Builds an appliance VM spec from the offering (instance offering and image), the management
     * network, an optional public network, the caller's account and the global agent port, then
     * hands it to the appliance VM facade.
     */
    @Override
    public void createObservabilityServer(APICreateObservabilityServerMsg msg, ReturnValueCompletion<ObservabilityServerVmInventory> completion) {
        // The offering is loaded and converted to an inventory before the job runs. Its image uuid
        // selects the VM template.
        ObservabilityServerOfferingInventory offering = ObservabilityServerOfferingInventory.valueOf(
                Q.New(ObservabilityServerOfferingVO.class)
                        .eq(ResourceVO_.uuid, msg.getObservabilityServerOfferingUuid())
                        .find());

        int agentPort = ObservabilityServerGlobalProperty.AGENT_PORT;
        // The new VM is owned by the account of the session that sent the message.
        String accountUuid = msg.getSession().getAccountUuid();

        class newObservabilityServerJob {
            private void create() {
                L3NetworkVO mgmtNwVO = dbf.findByUuid(msg.getManagementNetworkUuid(), L3NetworkVO.class);
                L3NetworkVO pubNwVO = null;
                // The public network is optional. When it is left null, the management NIC also
                // serves as the public NIC (see addObservabilityServerVmNicSpec).
                if (msg.getPublicNetworkUuid() != null) {
                    pubNwVO = dbf.findByUuid(msg.getPublicNetworkUuid(), L3NetworkVO.class);
                }
                ImageVO imageVO = dbf.findByUuid(offering.getImageUuid(), ImageVO.class);

                ApplianceVmSpec aspec = new ApplianceVmSpec();
                aspec.setApplianceVmType(ApplianceVmType.valueOf("ObservabilityServer"));
                aspec.setName(msg.getName());
                aspec.setDescription(msg.getDescription());
                aspec.setInstanceOffering(offering);
                aspec.setTemplate(ImageInventory.valueOf(imageVO));
                aspec.setAccountUuid(accountUuid);
                aspec.setAgentPort(agentPort);
                // Called with isObservabilityServer true and haEnabled false, so the NIC metadata
                // masks are set and a distinct public network gets its own NIC.
                addObservabilityServerVmNicSpec(aspec, L3NetworkInventory.valueOf(mgmtNwVO),
                        pubNwVO == null ? null : L3NetworkInventory.valueOf(pubNwVO), true, false);

                apvmf.createApplianceVm(aspec, new ReturnValueCompletion<ApplianceVmInventory>(completion) {
                    @Override
                    public void success(ApplianceVmInventory apvm) {
                        // The server row is looked up by the uuid of the appliance VM that was
                        // created. Its inventory, not the appliance inventory, is what gets
                        // returned.
                        ObservabilityServerVmVO vo = dbf.findByUuid(apvm.getUuid(), ObservabilityServerVmVO.class);
                        completion.success(ObservabilityServerVmInventory.valueOf(vo));
                    }

                    @Override
                    public void fail(ErrorCode errorCode) {
                        completion.fail(errorCode);
                    }
                });
            }
        }

        new ObservabilityServerManagerImpl$1newObservabilityServerJob(this, completion, offering, msg, agentPort, accountUuid).create();
    }

    /**
     * Fills in the NICs and default networks of aspec and returns the same spec. Example 1:
     * management M and public P are different and HA is off. NIC 0 on M gets the MANAGEMENT mask,
     * NIC 1 on P gets the PUBLIC mask with duplicated addresses allowed, the default route goes
     * through P, and the default L3 is P. Example 2: P is null or equal to M. The single NIC gets
     * PUBLIC_AND_MANAGEMENT, and both the default route and the default L3 are M.
     */
    final ApplianceVmSpec addObservabilityServerVmNicSpec(ApplianceVmSpec aspec, L3NetworkInventory mgmtNw, L3NetworkInventory pubNw, boolean isObservabilityServer, boolean haEnabled) {
        ApplianceVmNicSpec mgmtNicSpec = new ApplianceVmNicSpec();
        mgmtNicSpec.setL3NetworkUuid(mgmtNw.getUuid());
        // A static IP is taken from aspec's static-IP map when that map holds the network's uuid.
        // The same lookup is done for the public NIC.
        if (aspec.getStaticIp().containsKey(mgmtNw.getUuid())) {
            mgmtNicSpec.setStaticIp(aspec.getStaticIp().get(mgmtNw.getUuid()));
        }

        if (isObservabilityServer) {
            mgmtNicSpec.setMetaData(ObservabilityServerNicMetaData.MANAGEMENT_NIC_MASK.toString());
        }

        aspec.setManagementNic(mgmtNicSpec);
        // Set to management here. It is replaced by the public network below whenever a public
        // network is given.
        aspec.setDefaultL3Network(mgmtNw);

        // nic 0 management; nic 1 public
        if (pubNw != null && !pubNw.getUuid().equals(mgmtNw.getUuid())) {
            // With HA enabled and a distinct public network, no public NIC is added and no
            // default-route network is set by this method.
            if(!haEnabled) {
                ApplianceVmNicSpec pnicSpec = new ApplianceVmNicSpec();
                pnicSpec.setL3NetworkUuid(pubNw.getUuid());
                if (aspec.getStaticIp().containsKey(pubNw.getUuid())) {
                    pnicSpec.setStaticIp(aspec.getStaticIp().get(pubNw.getUuid()));
                }

                if (isObservabilityServer) {
                    pnicSpec.setMetaData(ObservabilityServerNicMetaData.PUBLIC_NIC_MASK.toString());
                }

                pnicSpec.setAllowDuplicatedAddress(true);
                aspec.getAdditionalNics().add(pnicSpec);
                aspec.setDefaultRouteL3Network(pubNw);
            }
        } else {
            // nic 0 (mgmt & public); with default route
            if (isObservabilityServer) {
                // Replaces the MANAGEMENT mask set above, because the one NIC now carries both
                // roles.
                mgmtNicSpec.setMetaData(ObservabilityServerNicMetaData.PUBLIC_AND_MANAGEMENT_NIC_MASK.toString());
            }

            mgmtNicSpec.setAllowDuplicatedAddress(true);
            aspec.setDefaultRouteL3Network(mgmtNw);
        }

        if (pubNw != null){
            aspec.setDefaultL3Network(pubNw);
        }

        return aspec;
    }

    /**
     * Needs no action after a load-balancer listener refresh, so it completes at once.
     */
    @Override
    public void afterRefreshLoadBalancerListener(String vrUuid, Completion completion) {
        // nothing to do for the observability server
        completion.success();
    }

    /**
     * Runs after a VM is destroyed. It reads the VmInstanceSpec from the flow data and deletes
     * every ref row whose server uuid is that VM's uuid. If the VM has no appliance row or no
     * refs, it just moves on, and it never fails the chain.
     */
    @Override
    public Flow postDestroyFlow() {
        return new NoRollbackFlow() {
            @Override
            public void run(FlowTrigger trigger, Map data) {
                VmInstanceSpec spec = (VmInstanceSpec) data.get(VmInstanceConstant.Params.VmInstanceSpec.toString());
                VmInstanceInventory vm = spec.getVmInventory();

                ApplianceVmVO apvo = dbf.findByUuid(vm.getUuid(), ApplianceVmVO.class);
                if (apvo == null) {
                    trigger.next();
                    return;
                }

                List<ObservabilityServerServiceRefVO> refs = Q.New(ObservabilityServerServiceRefVO.class)
                        .eq(ObservabilityServerServiceRefVO_.observabilityServerUuid, apvo.getUuid())
                        .list();

                if (refs.isEmpty()) {
                    trigger.next();
                    return;
                }

                dbf.removeCollection(refs, ObservabilityServerServiceRefVO.class);
                trigger.next();
            }
        };
    }

    /**
     * Re-points one router's promtail after a lifecycle event. It finds the load balancer served
     * by the router, then the first ref row for that load balancer, then sends enable=true with
     * that row's public IP. The router comes from the flow data under
     * VirtualRouterConstant.Param.VR, so every chain that runs this flow must put it there.
     */
    private Flow syncObservabilityServerFlow() {
        return new NoRollbackFlow() {
            String __name__ = "vpc-sync-observability-server";

            @Override
            public void run(FlowTrigger trigger, Map data) {
                VirtualRouterVmInventory vr = (VirtualRouterVmInventory) data.get(VirtualRouterConstant.Param.VR.toString());

                ObservabilityServerServiceRefVO refVO = null;
                // For a VPC router, the load balancer is the first one found in the router's
                // load-balancer refs.
                if (vr != null && "vpcvrouter".equals(vr.getApplianceVmType())){
                    String lbUuid = Q.New(VirtualRouterLoadBalancerRefVO.class)
                            .select(VirtualRouterLoadBalancerRefVO_.loadBalancerUuid)
                            .eq(VirtualRouterLoadBalancerRefVO_.virtualRouterVmUuid, vr.getUuid())
                            .limit(1)
                            .findValue();
                    // is ha Enabled
                    String haGroupUuid = Q.New(VpcHaGroupApplianceVmRefVO.class)
                            .select(VpcHaGroupApplianceVmRefVO_.vpcHaRouterUuid)
                            .eq(VpcHaGroupApplianceVmRefVO_.uuid, vr.getUuid())
                            .limit(1)
                            .findValue();

                    // When the router belongs to an HA group, the group's first LoadBalancer
                    // network service replaces the router's own lookup, even when that result is
                    // null.
                    if (haGroupUuid != null){
                        lbUuid = Q.New(VpcHaGroupNetworkServiceRefVO.class)
                                .select(VpcHaGroupNetworkServiceRefVO_.networkServiceUuid)
                                .eq(VpcHaGroupNetworkServiceRefVO_.vpcHaRouterUuid, haGroupUuid)
                                .eq(VpcHaGroupNetworkServiceRefVO_.networkServiceName, LoadBalancerVO.class.getSimpleName())
                                .limit(1)
                                .findValue();
                    }

                    if (lbUuid == null) {
                        trigger.next();
                        return;
                    }

                    // Only one ref row is taken with limit(1), so when the load balancer is
                    // attached to two servers, the router is pointed at just one of them.
                    refVO = Q.New(ObservabilityServerServiceRefVO.class)
                            .eq(ObservabilityServerServiceRefVO_.serviceUuid, lbUuid)
                            .limit(1).find();
                }

                // For an SLB VM, the load balancer is the first SlbLoadBalancerVO in the VM's SLB
                // group.
                if (vr != null && "SLB".equals(vr.getApplianceVmType())){
                    SlbVmInstanceVO slbVmVo = Q.New(SlbVmInstanceVO.class)
                            .eq(ResourceVO_.uuid, vr.getUuid()).limit(1).find();

                    SlbLoadBalancerVO slbVo = Q.New(SlbLoadBalancerVO.class)
                            .eq(SlbLoadBalancerVO_.slbGroupUuid, slbVmVo.getSlbGroupUuid())
                            .limit(1).find();

                    if (slbVo == null) {
                        trigger.next();
                        return;
                    }

                    refVO = Q.New(ObservabilityServerServiceRefVO.class)
                            .eq(ObservabilityServerServiceRefVO_.serviceUuid, slbVo.getUuid())
                            .limit(1).find();
                }

                // Also covers a null router and any appliance type other than vpcvrouter or SLB,
                // because refVO is still null in those cases.
                if(refVO == null){
                    trigger.next();
                    return;
                }

                // Only the router passed in the flow data is configured, never the other routers
                // of the same load balancer.
                List<String> vrUuids = Collections.singletonList(vr.getUuid());
                VirtualRouterCommands.ConfigPromtailCmd cmd = new VirtualRouterCommands.ConfigPromtailCmd();
                cmd.setEnable(true);
                cmd.setLogTarget(refVO.getObservabilityServerPublicIp());
                configurePromtailForVirtualRouters(vrUuids, cmd, trigger);
            }
        };
    }

    /**
     * Each VyOS and SLB hook below builds a new sync flow, so no flow state is shared between
     * chains.
     */
    @Override
    public Flow vyosPostReconnectFlow() {
        return syncObservabilityServerFlow();
    }

    @Override
    public Flow vyosPostCreateFlow() {
        return syncObservabilityServerFlow();
    }

    @Override
    public Flow vyosPostRebootFlow() {
        return syncObservabilityServerFlow();
    }
    @Override
    public Flow vyosPostStartFlow() {
        return syncObservabilityServerFlow();
    }

    @Override
    public Flow slbVmPostCreateFlow() {
        return syncObservabilityServerFlow();
    }

    @Override
    public Flow slbVmPostStartFlow() {
        return syncObservabilityServerFlow();
    }

    @Override
    public Flow slbVmPostRebootFlow() {
        return syncObservabilityServerFlow();
    }

    /**
     * Nothing is synced when an SLB VM is destroyed, so a flow that does nothing is returned.
     */
    @Override
    public Flow slbVmPostDestroyFlow() {
        return new NopeFlow();
    }

    @Override
    public Flow slbVmPostReconnectFlow() {
        return syncObservabilityServerFlow();
    }

    /**
     * Only NICs of virtual router VMs trigger a sync. For any other VM the completion succeeds at
     * once.
     */
    @Override
    public void afterAttachNic(VmNicInventory nic, Completion completion) {
        VirtualRouterVmVO vmVO = Q.New(VirtualRouterVmVO.class).eq(ResourceVO_.uuid, nic.getVmInstanceUuid()).find();
        if (vmVO == null) {
            completion.success();
            return;
        }

        FlowChain chain = new SimpleFlowChain();
        Map data = new HashMap();
        // Puts the router in the chain data under the key that syncObservabilityServerFlow reads.
        data.put(VirtualRouterConstant.Param.VR.toString(), VirtualRouterVmInventory.valueOf(vmVO));
        chain.setData(data);
        chain.setName(String.format("sync-observability-server-after-virtual-router-attach-nic-%s", nic.getUuid()));
        chain.then(syncObservabilityServerFlow()).done(new FlowDoneHandler(completion) {
            @Override
            public void handle(Map data) {
                completion.success();
            }
        }).start();
    }

    @Override
    public void afterAttachNicRollback(VmNicInventory nic, NoErrorCompletion completion) {
        completion.done();
    }

    // bodies that the decompiled ObservabilityServerManagerImpl$AjcClosureN classes run
    static final void handle_aroundBody0(ObservabilityServerManagerImpl manager, APIGetObservabilityServerServiceDataMsg msg, JoinPoint point) {
        // Each of these static helpers passes its arguments to the matching instance method and
        // never reads the JoinPoint argument.
        manager.handle(msg);
    }

    static final void handle_aroundBody2(ObservabilityServerManagerImpl manager, APIAttachServiceToObservabilityServerMsg msg, JoinPoint point) {
        manager.handle(msg);
    }

    static final void handle_aroundBody4(ObservabilityServerManagerImpl manager, APIDetachServiceFromObservabilityServerMsg msg, JoinPoint point) {
        manager.handle(msg);
    }

    static final void handle_aroundBody6(ObservabilityServerManagerImpl manager, APICreateObservabilityServerMsg msg, JoinPoint point) {
        manager.handle(msg);
    }

    /**
     * Forwards the query and its completion to getObservabilityServerServiceData.
     */
    static final void getObservabilityServerServiceData_aroundBody8(ObservabilityServerManagerImpl manager, APIGetObservabilityServerServiceDataMsg msg, ReturnValueCompletion completion, JoinPoint point) {
        manager.getObservabilityServerServiceData(msg, completion);
    }

    static final void attachServiceToObservabilityServer_aroundBody10(ObservabilityServerManagerImpl manager, APIAttachServiceToObservabilityServerMsg msg, ReturnValueCompletion completion, JoinPoint point) {
        manager.attachServiceToObservabilityServer(msg, completion);
    }

    static final void detachServiceFromObservabilityServer_aroundBody12(ObservabilityServerManagerImpl manager, APIDetachServiceFromObservabilityServerMsg msg, ReturnValueCompletion completion, JoinPoint point) {
        manager.detachServiceFromObservabilityServer(msg, completion);
    }

    static final void createObservabilityServer_aroundBody14(ObservabilityServerManagerImpl manager, APICreateObservabilityServerMsg msg, ReturnValueCompletion completion, JoinPoint point) {
        manager.createObservabilityServer(msg, completion);
    }

    /**
     * Forwards the load-balancer listener hook, which completes at once.
     */
    static final void afterRefreshLoadBalancerListener_aroundBody16(ObservabilityServerManagerImpl manager, String vrUuid, Completion completion, JoinPoint point) {
        manager.afterRefreshLoadBalancerListener(vrUuid, completion);
    }

    static final void afterAttachNic_aroundBody18(ObservabilityServerManagerImpl manager, VmNicInventory nic, Completion completion, JoinPoint point) {
        manager.afterAttachNic(nic, completion);
    }

    static final void afterAttachNicRollback_aroundBody20(ObservabilityServerManagerImpl manager, VmNicInventory nic, NoErrorCompletion completion, JoinPoint point) {
        manager.afterAttachNicRollback(nic, completion);
    }

    static final void lambda$1_aroundBody22(ObservabilityServerManagerImpl manager, VirtualRouterAsyncHttpCallMsg vmsg, WhileCompletion wcomp, JoinPoint point) {
        // Does the same send as the step in configurePromtailForVirtualRouters, through the
        // manager's bus field and with a callback built around the While completion.
        manager.bus.send(vmsg, new ObservabilityServerManagerImpl$16(manager, wcomp, new AsyncBackup[0], wcomp));
    }
}
