/*
 * Implementations supply one workflow Flow for the post-destroy stage.
 */
package org.fenlario.observabilityServer;

import org.fenlario.header.core.workflow.Flow;

public interface ObservabilityServerPostDestroyFlowExtensionPoint {
    Flow postDestroyFlow();
}
