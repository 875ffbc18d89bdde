/*
 * Checks observability server API requests before they run and rejects bad ones by throwing
 * ApiMessageInterceptionException. intercept sends each known message class to its own overloaded
 * validate method. Each check reads the current database rows through Q queries. The class
 * declares no message classes of its own, so it picks messages only through the instanceof chain,
 * and any other message passes through unchanged. One check also fills in a value: an offering
 * with no public network gets the management network.
 */
package org.fenlario.observabilityServer;

import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.apimediator.GlobalApiMessageInterceptor;
import org.fenlario.header.configuration.InstanceOfferingState;
import org.fenlario.header.identity.IdentityErrors;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.vm.VmInstanceState;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.identity.QuotaUtil;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceFactory;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceRefVO;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceRefVO_;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceUtil;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

import static org.fenlario.core.Platform.err;
import static org.fenlario.core.Platform.operr;

public class ObservabilityServerApiInterceptor implements ApiMessageInterceptor, GlobalApiMessageInterceptor {
    private static final CLogger logger = Utils.getLogger(ObservabilityServerApiInterceptor.class);
    @Autowired
    protected DatabaseFacade dbf;
    @Override
    public InterceptorPosition getPosition() {
        return InterceptorPosition.END;
    }
    @Override
    public List<Class> getMessageClassToIntercept() {
        // The list stays empty, so routing rests entirely on the instanceof checks in intercept.
        List<Class> ret = new ArrayList<>();

        return ret;
    }
    @Override
    public APIMessage intercept(APIMessage msg) throws ApiMessageInterceptionException {
        if (msg instanceof APICreateObservabilityServerMsg) {
            validate((APICreateObservabilityServerMsg) msg);
        } else if (msg instanceof APIAttachServiceToObservabilityServerMsg) {
            validate((APIAttachServiceToObservabilityServerMsg) msg);
        } else if (msg instanceof APIDetachServiceFromObservabilityServerMsg) {
            validate((APIDetachServiceFromObservabilityServerMsg) msg);
        } else if (msg instanceof APICreateObservabilityServerOfferingMsg) {
            validate((APICreateObservabilityServerOfferingMsg) msg);
        } else if (msg instanceof APIGetObservabilityServerServiceDataMsg) {
            validate((APIGetObservabilityServerServiceDataMsg) msg);
        }

        // The same instance is returned, including any field the offering check set on it.
        return msg;
    }

    private void validate(APICreateObservabilityServerMsg msg) {
        // The chosen offering must be Enabled and must name an image, or creation is refused.
        ObservabilityServerOfferingVO offeringVO = Q.New(ObservabilityServerOfferingVO.class)
                .eq(ResourceVO_.uuid, msg.getObservabilityServerOfferingUuid()).find();

        if (offeringVO.getState() != InstanceOfferingState.Enabled) {
            throw new ApiMessageInterceptionException(operr(
                    "observability server offering[uuid: %s] is not enabled", msg.getObservabilityServerOfferingUuid()));
        }

        if (StringUtils.isEmpty(offeringVO.getImageUuid())) {
            throw new ApiMessageInterceptionException(operr(
                    "the image of observability server offering[uuid: %s] is missing", msg.getObservabilityServerOfferingUuid()));
        }
    }

    private void validate(APICreateObservabilityServerOfferingMsg msg) {
        // isDefault is a nullable flag, so any value it holds, false as well as true, needs an
        // admin account; null skips the check.
        if (msg.isDefault() != null && !(new QuotaUtil().isAdminAccount(msg.getSession().getAccountUuid()))) {
            throw new ApiMessageInterceptionException(err(IdentityErrors.PERMISSION_DENIED, "cannot create a virtual router offering with the default field set; only admin can do the operation"));
        }

        // When no public network is given, the management network is used instead, and the
        // appliance VM factory later copies it onto the VM row.
        if (msg.getPublicNetworkUuid() == null) {
            msg.setPublicNetworkUuid(msg.getManagementNetworkUuid());
        }
    }
    private void validate(APIAttachServiceToObservabilityServerMsg msg) {
        // The match is on service uuid and type only, with no server uuid, so a service attached
        // to any observability server blocks a second attach.
        if (Q.New(ObservabilityServerServiceRefVO.class)
                .eq(ObservabilityServerServiceRefVO_.serviceUuid, msg.getServiceUuid())
                .eq(ObservabilityServerServiceRefVO_.serviceType, msg.getServiceType())
                .count() > 0) {
            throw new ApiMessageInterceptionException(operr(
                    "service[uuid: %s] is already attached to an observability server", msg.getServiceUuid()));
        }
        // Attaching is allowed only while the server VM is in the Running state.
        ObservabilityServerVmVO vmVO = Q.New(ObservabilityServerVmVO.class)
                .eq(ResourceVO_.uuid, msg.getObservabilityServerUuid()).find();
        if (vmVO.getState() != VmInstanceState.Running) {
            throw new ApiMessageInterceptionException(operr(
                    "observability server[uuid: %s] is not running, can not attach service", msg.getObservabilityServerUuid()));
        }
        // The offering is found through the VM's instance offering uuid, not through the message.
        ObservabilityServerOfferingVO offeringVO = Q.New(ObservabilityServerOfferingVO.class).eq(ResourceVO_.uuid, vmVO.getInstanceOfferingUuid()).find();
        if (offeringVO == null) {
            throw new ApiMessageInterceptionException(operr(
                    "observability server offering[uuid: %s] not found", vmVO.getInstanceOfferingUuid()));
        }
        // The helper is picked by service type; null means no helper is registered for that type.
        ObservabilityServerServiceUtil serviceFactory = ObservabilityServerServiceFactory.getObservabilityServerServiceUtil(msg.getServiceType());
        if (serviceFactory == null) {
            throw new ApiMessageInterceptionException(operr("can not find ObservabilityServer service type: " + msg.getServiceType()));
        }
        // A null result means the service may be attached; any other string is a reason and goes
        // into the error.
        String checkResult = serviceFactory.checkService(msg.getServiceUuid(), msg.getObservabilityServerUuid());
        if (checkResult != null) {
            throw new ApiMessageInterceptionException(operr(
                    "service[uuid: %s] with type %s can not be attached to observability server[uuid: %s], due to: %s",
                    msg.getServiceUuid(), msg.getServiceType(), msg.getObservabilityServerUuid(), checkResult));
        }
    }

    private void validate(APIDetachServiceFromObservabilityServerMsg msg) {
        // The ref must match all three fields, server, service uuid and type, for a detach to go
        // ahead.
        if (!Q.New(ObservabilityServerServiceRefVO.class)
                .eq(ObservabilityServerServiceRefVO_.observabilityServerUuid, msg.getObservabilityServerUuid())
                .eq(ObservabilityServerServiceRefVO_.serviceUuid, msg.getServiceUuid())
                .eq(ObservabilityServerServiceRefVO_.serviceType, msg.getServiceType())
                .isExists()) {
            throw new ApiMessageInterceptionException(operr(
                    "service[uuid: %s] is not attached to observability server[uuid: %s]",
                    msg.getServiceUuid(), msg.getObservabilityServerUuid()));
        }
        ObservabilityServerServiceUtil serviceFactory = ObservabilityServerServiceFactory.getObservabilityServerServiceUtil(msg.getServiceType());
        if (serviceFactory == null) {
            throw new ApiMessageInterceptionException(operr("can not find ObservabilityServer service type: " + msg.getServiceType()));
        }
        // Detach runs the same checkService call as attach, with the same null-means-acceptable
        // rule.
        String checkResult = serviceFactory.checkService(msg.getServiceUuid(), msg.getObservabilityServerUuid());
        if (checkResult != null) {
            throw new ApiMessageInterceptionException(operr(
                    "service[uuid: %s] with type %s can not be detached from observability server[uuid: %s], due to: %s",
                    msg.getServiceUuid(), msg.getServiceType(), msg.getObservabilityServerUuid(), checkResult));
        }
    }

    private void validate(APIGetObservabilityServerServiceDataMsg msg) {
        if (!Q.New(ObservabilityServerServiceRefVO.class)
                .eq(ObservabilityServerServiceRefVO_.observabilityServerUuid, msg.getObservabilityServerUuid())
                .eq(ObservabilityServerServiceRefVO_.serviceUuid, msg.getServiceUuid())
                .eq(ObservabilityServerServiceRefVO_.serviceType, msg.getServiceType())
                .isExists()) {
            throw new ApiMessageInterceptionException(operr(
                    "service[uuid: %s] is not attached to observability server[uuid: %s]",
                    msg.getServiceUuid(), msg.getObservabilityServerUuid()));
        }
        // Giving exactly one of the two times is an error; giving neither skips the time checks.
        if ((msg.getStartTime() != null) != (msg.getEndTime() != null)) {
            throw new ApiMessageInterceptionException(operr("start time and end time must both be specified"));
        }
        try {
            if (msg.getStartTime() != null && msg.getEndTime() != null) {
                // OffsetDateTime.parse needs ISO-8601 text that includes an offset such as +08:00,
                // and throws DateTimeParseException otherwise.
                OffsetDateTime startTime = OffsetDateTime.parse(msg.getStartTime());
                OffsetDateTime endTime = OffsetDateTime.parse(msg.getEndTime());
                // Equal times are refused too, since isBefore is false when both instants are the
                // same. This exception is not a DateTimeParseException, so it passes straight
                // through the catch.
                if (!startTime.isBefore(endTime)) {
                    throw new ApiMessageInterceptionException(operr("start time must be less than end time"));
                }
            }
        } catch (DateTimeParseException e) {
            throw new ApiMessageInterceptionException(operr(
                    "Invalid date-time format. Expected ISO-8601 format with optional timezone detail: %s", e.getMessage()));
        }
        // The Running check comes after the ref and time checks, so those errors are reported
        // first.
        ObservabilityServerVmVO vmVO = Q.New(ObservabilityServerVmVO.class)
                .eq(ResourceVO_.uuid, msg.getObservabilityServerUuid()).find();
        if (vmVO.getState() != VmInstanceState.Running) {
            throw new ApiMessageInterceptionException(operr(
                    "observability server[uuid: %s] is not running, can not get service data", msg.getObservabilityServerUuid()));
        }
    }
}
