/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.network.service;

import org.fenlario.header.core.Completion;
import org.fenlario.header.core.NoErrorCompletion;
import org.fenlario.header.vm.VmNicInventory;

public interface VirtualRouterAfterAttachNicExtensionPoint {
    void afterAttachNic(VmNicInventory nic, Completion completion);

    void afterAttachNicRollback(VmNicInventory nic, NoErrorCompletion completion);
}
