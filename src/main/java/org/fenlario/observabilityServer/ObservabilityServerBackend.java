/*
 * Empty interface with no methods, naming observability server backends.
 */
package org.fenlario.observabilityServer;

public interface ObservabilityServerBackend {
}
