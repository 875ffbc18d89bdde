/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.cloudbus;

import org.fenlario.header.Service;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;

public interface CloudBus {
    void registerService(Service service);

    void send(Message msg, CloudBusCallBack callback);

    void reply(Message request, MessageReply reply);

    void publish(APIEvent event);

    /** Answers the message with the error: an error event for an API message, else an error reply. */
    void replyError(Message msg, ErrorCode err);

    void dealWithUnknownMessage(Message msg);

    String makeLocalServiceId(String serviceId);

    void makeLocalServiceId(Message msg, String serviceId);

    void makeTargetServiceIdByResourceUuid(Message msg, String serviceId, String resourceUuid);
}
