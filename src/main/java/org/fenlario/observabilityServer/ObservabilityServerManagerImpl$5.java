/*
 * Callback for a cloud bus reply that turns an HTTP call reply into a list of service data for a
 * ReturnValueCompletion. run applies SetThreadContextAspect's before-advice, then
 * AsyncBackupAspect's around-advice. That advice's closure reaches run_aroundBody0, where the
 * reply is inspected and the completion is settled.
 */
package org.fenlario.observabilityServer;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.core.aspect.SetThreadContextAspect;
import org.fenlario.core.cloudbus.CloudBusCallBack;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.message.MessageReply;
import org.fenlario.observabilityServer.service.ObservabilityServerServiceUtil;

class ObservabilityServerManagerImpl$5 extends CloudBusCallBack {

    final ObservabilityServerManagerImpl manager;
    private final ReturnValueCompletion completion;
    private final ObservabilityServerServiceUtil serviceFactory;

    ObservabilityServerManagerImpl$5(ObservabilityServerManagerImpl manager, AsyncBackup backup, AsyncBackup[] backups, ReturnValueCompletion completion, ObservabilityServerServiceUtil serviceFactory) {
        super(backup, backups);
        this.manager = manager;
        this.completion = completion;
        this.serviceFactory = serviceFactory;
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void run(MessageReply reply) {
        SetThreadContextAspect.aspectOf().ajc$before$org_fenlario_core_aspect_SetThreadContextAspect$9$53dc98a(this);
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$10$f9de9980(this, new ObservabilityServerManagerImpl$5$AjcClosure1(new Object[]{this, reply}));
    }

    // actual reply handling, run through the AspectJ closure
    static final void run_aroundBody0(ObservabilityServerManagerImpl$5 self, MessageReply reply) {
        // A failed reply forwards its error to the completion and returns before any cast, so only
        // successful replies are read as ObservabilityServerAsyncHttpCallReply.
        if (!reply.isSuccess()) {
            self.completion.fail(reply.getError());
            return;
        }

        ObservabilityServerAsyncHttpCallReply ar = reply.castReply();
        List rsp = ar.toResponse(ArrayList.class);
        // serviceFactory converts the response list, and the result is copied into a fresh
        // ArrayList before success, so the completion gets its own list.
        self.completion.success(new ArrayList<>(self.serviceFactory.getServiceDataReply(rsp)));
    }
}
