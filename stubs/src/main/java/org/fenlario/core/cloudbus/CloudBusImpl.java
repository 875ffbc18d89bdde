/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.cloudbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.fenlario.core.Platform;
import org.fenlario.header.Service;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.header.message.MessageReply;
import org.fenlario.header.rest.RestRequest;

/**
 * In-process bus: a message goes to the service registered under its service id, in the caller's
 * thread; reply() answers the sender's callback and publish() the API caller waiting on the event.
 */
public class CloudBusImpl implements CloudBus {
    private final Map<String, Service> services = new ConcurrentHashMap<>();
    private final Map<String, Consumer<Message>> waiting = new ConcurrentHashMap<>();

    @Override
    public void registerService(Service service) {
        services.put(service.getId(), service);
    }

    /** Delivers the message; its reply or event, whichever comes, goes to answer. */
    public void route(Message msg, Consumer<Message> answer) {
        waiting.put(msg.getId(), answer);
        Service service = msg.getServiceId() == null ? null : services.get(msg.getServiceId());
        if (service == null) {
            replyError(msg, Platform.operr("no service[id: %s] for message %s", msg.getServiceId(), msg.getClass().getSimpleName()));
            return;
        }
        try {
            service.handleMessage(msg);
        } catch (RuntimeException e) {
            replyError(msg, Platform.operr("%s failed: %s", msg.getClass().getSimpleName(), String.valueOf(e)));
        }
    }

    @Override
    public void send(Message msg, CloudBusCallBack callback) {
        route(msg, m -> callback.run((MessageReply) m));
    }

    private void answer(String id, Message msg) {
        Consumer<Message> c = waiting.remove(id);
        if (c != null) {
            c.accept(msg);
        }
    }

    @Override
    public void reply(Message request, MessageReply reply) {
        answer(request.getId(), reply);
    }

    @Override
    public void publish(APIEvent event) {
        answer(event.getApiId(), event);
    }

    /** The error as the answer an API message's @RestRequest names: its reply class or its event class. */
    public static Message errorAnswer(APIMessage msg, ErrorCode err) {
        RestRequest rest = msg.getClass().getAnnotation(RestRequest.class);
        try {
            if (rest != null && MessageReply.class.isAssignableFrom(rest.responseClass())) {
                MessageReply reply = (MessageReply) rest.responseClass().getDeclaredConstructor().newInstance();
                reply.setError(err);
                return reply;
            }
            APIEvent evt = rest == null ? new APIEvent(msg.getId())
                    : (APIEvent) rest.responseClass().getConstructor(String.class).newInstance(msg.getId());
            evt.setError(err);
            return evt;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void replyError(Message msg, ErrorCode err) {
        if (msg instanceof APIMessage) {
            Message answer = errorAnswer((APIMessage) msg, err);
            if (answer instanceof APIEvent) {
                publish((APIEvent) answer);
            } else {
                reply(msg, (MessageReply) answer);
            }
        } else {
            MessageReply reply = new MessageReply();
            reply.setError(err);
            reply(msg, reply);
        }
    }

    @Override
    public void dealWithUnknownMessage(Message msg) {
        replyError(msg, Platform.operr("unknown message %s", msg.getClass().getName()));
    }

    @Override
    public String makeLocalServiceId(String serviceId) {
        return serviceId;
    }

    @Override
    public void makeLocalServiceId(Message msg, String serviceId) {
        msg.setServiceId(serviceId);
    }

    @Override
    public void makeTargetServiceIdByResourceUuid(Message msg, String serviceId, String resourceUuid) {
        msg.setServiceId(serviceId);
        msg.setTargetResourceUuid(resourceUuid);
    }
}
