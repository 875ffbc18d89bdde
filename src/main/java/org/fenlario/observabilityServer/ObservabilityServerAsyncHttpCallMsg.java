/*
 * Carries async HTTP calls to observability server appliance VMs, reusing every appliance VM call
 * field.
 */
package org.fenlario.observabilityServer;

import org.fenlario.appliancevm.ApplianceVmAsyncHttpCallMsg;
import org.fenlario.header.message.CarrierMessage;

public class ObservabilityServerAsyncHttpCallMsg extends ApplianceVmAsyncHttpCallMsg implements CarrierMessage {
}
