/* Stand-in for the platform that hosts this plug-in: its API mediator. */
package org.fenlario.standin;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.fenlario.core.cloudbus.CloudBusImpl;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.apimediator.ApiMessageInterceptionException;
import org.fenlario.header.apimediator.ApiMessageInterceptor;
import org.fenlario.header.apimediator.GlobalApiMessageInterceptor;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.identity.Action;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.APIParam;
import org.fenlario.header.message.Message;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * Checks an API message's @APIParam fields (required, validValues, a resourceType row with that
 * uuid), runs the interceptors, sends it to the service its @Action category names and waits for
 * the event or reply. Every failure comes back as the message's error answer.
 */
public class ApiMediator {
    @Autowired
    private CloudBusImpl bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private ApplicationContext context;

    private static ErrorCode invalid(String fmt, Object... args) {
        return new ErrorCode("SYS.1007", "invalid argument", String.format(fmt, args));
    }

    /** Required fields and valid values first, then the rows of resource uuids. */
    private ErrorCode checkParams(APIMessage msg) throws IllegalAccessException {
        ErrorCode err = checkParams(msg, false);
        return err != null ? err : checkParams(msg, true);
    }

    private ErrorCode checkParams(APIMessage msg, boolean resources) throws IllegalAccessException {
        for (Class<?> c = msg.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                APIParam param = f.getAnnotation(APIParam.class);
                if (param == null) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(msg);
                if (value == null) {
                    if (param.required() && !resources) {
                        return invalid("field[%s] of %s is required", f.getName(), msg.getClass().getSimpleName());
                    }
                    continue;
                }
                if (!resources && param.validValues().length > 0 && !Arrays.asList(param.validValues()).contains(String.valueOf(value))) {
                    return invalid("field[%s] is %s, valid values are %s", f.getName(), value, Arrays.asList(param.validValues()));
                }
                if (resources && param.resourceType() != Object.class && dbf.findByUuid(String.valueOf(value), param.resourceType()) == null) {
                    return invalid("field[%s]: no %s[uuid: %s]", f.getName(), param.resourceType().getSimpleName(), value);
                }
            }
        }
        return null;
    }

    private APIMessage intercept(APIMessage amsg) {
        APIMessage msg = amsg;
        for (ApiMessageInterceptor interceptor : context.getBeansOfType(ApiMessageInterceptor.class).values()) {
            if (interceptor instanceof GlobalApiMessageInterceptor) {
                List<Class> classes = ((GlobalApiMessageInterceptor) interceptor).getMessageClassToIntercept();
                APIMessage current = msg;
                if (!classes.isEmpty() && classes.stream().noneMatch(k -> k.isInstance(current))) {
                    continue;
                }
            }
            msg = interceptor.intercept(msg);
        }
        return msg;
    }

    public Message call(APIMessage msg) {
        try {
            ErrorCode err = checkParams(msg);
            if (err != null) {
                return CloudBusImpl.errorAnswer(msg, err);
            }
            APIMessage amsg = intercept(msg);
            Action action = amsg.getClass().getAnnotation(Action.class);
            amsg.setServiceId(action == null ? null : action.category());
            CompletableFuture<Message> answer = new CompletableFuture<>();
            bus.route(amsg, answer::complete);
            return answer.get(60, TimeUnit.SECONDS);
        } catch (ApiMessageInterceptionException e) {
            return CloudBusImpl.errorAnswer(msg, e.getError());
        } catch (Exception e) {
            return CloudBusImpl.errorAnswer(msg, invalid("%s", e));
        }
    }
}
