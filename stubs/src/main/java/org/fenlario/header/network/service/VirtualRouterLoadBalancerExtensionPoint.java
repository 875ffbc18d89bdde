/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.network.service;

import org.fenlario.header.core.Completion;

public interface VirtualRouterLoadBalancerExtensionPoint {
    void afterRefreshLoadBalancerListener(String vrUuid, Completion completion);
}
