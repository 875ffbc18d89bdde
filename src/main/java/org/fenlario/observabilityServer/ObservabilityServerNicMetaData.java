/*
 * Bit masks for the role of an observability server NIC: public is 1, management is 2, and OR-ing
 * them gives 3 for a NIC with both roles.
 */
package org.fenlario.observabilityServer;

import org.fenlario.header.configuration.PythonClass;

@PythonClass
public class ObservabilityServerNicMetaData {
    public static final Integer PUBLIC_NIC_MASK = 1;
    public static final Integer MANAGEMENT_NIC_MASK = 2;
    public static final Integer PUBLIC_AND_MANAGEMENT_NIC_MASK = PUBLIC_NIC_MASK | MANAGEMENT_NIC_MASK;
}
