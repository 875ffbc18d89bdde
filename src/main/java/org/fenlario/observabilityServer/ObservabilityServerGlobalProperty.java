/*
 * Global settings for the observability server agent: its port, 7273 by default, and a command
 * timeout, 5 by default.
 */
package org.fenlario.observabilityServer;

import org.fenlario.core.GlobalProperty;
import org.fenlario.core.GlobalPropertyDefinition;

@GlobalPropertyDefinition
public class ObservabilityServerGlobalProperty {
    @GlobalProperty(name="ObservabilityServer.agentPort", defaultValue = "7273")
    public static int AGENT_PORT;

    @GlobalProperty(name = "ObservabilityServer.agentCommandTimeout", defaultValue = "5")
    public static int AGENT_COMMAND_TIMEOUT;
}
