/*
 * Reply to that call, with nothing added to the appliance VM reply.
 */
package org.fenlario.observabilityServer;

import org.fenlario.appliancevm.ApplianceVmAsyncHttpCallReply;

public class ObservabilityServerAsyncHttpCallReply extends ApplianceVmAsyncHttpCallReply {
}
