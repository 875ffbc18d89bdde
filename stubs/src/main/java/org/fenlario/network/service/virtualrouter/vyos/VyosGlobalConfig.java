/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.network.service.virtualrouter.vyos;

import org.fenlario.core.config.GlobalConfig;

public class VyosGlobalConfig {
    public static final GlobalConfig ENABLE_LOADBALANCER_STATS_LOG = new GlobalConfig("loadBalancer", "statsLog.enable");
}
