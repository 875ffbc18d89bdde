/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.configuration;

public interface InstanceOfferingFactory {
    InstanceOfferingType getInstanceOfferingType();

    InstanceOfferingInventory createInstanceOffering(InstanceOfferingVO vo, APICreateInstanceOfferingMsg msg);

    InstanceOffering getInstanceOffering(InstanceOfferingVO vo);
}
