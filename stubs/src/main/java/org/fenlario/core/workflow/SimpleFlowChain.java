/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.core.workflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenlario.header.core.workflow.Flow;
import org.fenlario.header.core.workflow.FlowChain;
import org.fenlario.header.core.workflow.FlowDoneHandler;
import org.fenlario.header.core.workflow.FlowErrorHandler;
import org.fenlario.header.core.workflow.FlowRollback;
import org.fenlario.header.core.workflow.FlowTrigger;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * Runs its flows in order. When a flow fails (or throws), the flows from the failing one back to the
 * first are rolled back, then the error handler runs; when all pass, the done handler runs.
 */
public class SimpleFlowChain implements FlowChain {
    private static final CLogger logger = Utils.getLogger(SimpleFlowChain.class);
    private final List<Flow> flows = new ArrayList<>();
    private Map data = new HashMap();
    private String name;
    private FlowDoneHandler doneHandler;
    private FlowErrorHandler errorHandler;
    private ErrorCode error;

    public SimpleFlowChain setChainName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public SimpleFlowChain setName(String name) {
        return setChainName(name);
    }

    @Override
    public SimpleFlowChain setData(Map data) {
        this.data.putAll(data);
        return this;
    }

    @Override
    public SimpleFlowChain then(Flow flow) {
        flows.add(flow);
        return this;
    }

    @Override
    public SimpleFlowChain done(FlowDoneHandler handler) {
        doneHandler = handler;
        return this;
    }

    @Override
    public SimpleFlowChain error(FlowErrorHandler handler) {
        errorHandler = handler;
        return this;
    }

    @Override
    public void start() {
        runFlow(0);
    }

    private void runFlow(int index) {
        if (index == flows.size()) {
            if (doneHandler != null) {
                doneHandler.handle(data);
            }
            return;
        }
        Flow flow = flows.get(index);
        boolean[] finished = {false};
        FlowTrigger trigger = new FlowTrigger() {
            @Override
            public void next() {
                if (!finished[0]) {
                    finished[0] = true;
                    runFlow(index + 1);
                }
            }

            @Override
            public void fail(ErrorCode errorCode) {
                if (!finished[0]) {
                    finished[0] = true;
                    error = errorCode;
                    logger.debug(String.format("chain %s failed at flow %s: %s", name, index, errorCode));
                    rollbackFlow(index);
                }
            }
        };
        try {
            flow.run(trigger, data);
        } catch (RuntimeException e) {
            trigger.fail(new ErrorCode("SYS.1000", "flow threw", String.valueOf(e.getMessage())));
        }
    }

    private void rollbackFlow(int index) {
        if (index < 0) {
            if (errorHandler != null) {
                errorHandler.handle(error, data);
            }
            return;
        }
        boolean[] finished = {false};
        FlowRollback rollback = () -> {
            if (!finished[0]) {
                finished[0] = true;
                rollbackFlow(index - 1);
            }
        };
        try {
            flows.get(index).rollback(rollback, data);
        } catch (RuntimeException e) {
            logger.warn(String.format("rollback of flow %s in chain %s threw: %s", index, name, e));
            rollback.rollback();
        }
    }
}
