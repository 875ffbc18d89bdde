/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.network.service.virtualrouter;

import org.fenlario.appliancevm.ApplianceVmAsyncHttpCallMsg;

public class VirtualRouterAsyncHttpCallMsg extends ApplianceVmAsyncHttpCallMsg {
}
