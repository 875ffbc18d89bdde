/*
 * Names the service types and the two sort direction strings that the observability service code
 * compares against.
 */
package org.fenlario.observabilityServer.service;

public interface ObservabilityServerServiceConstant {
    enum serviceType {
        loadBalancer
    }

    interface SortDirection
    {
        public static final String ASC = "asc";
        public static final String DESC = "desc";
    }
}
