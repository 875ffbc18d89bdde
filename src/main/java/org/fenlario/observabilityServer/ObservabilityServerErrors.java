/*
 * Error codes whose string form is "OS." followed by the number, so NO_DEFAULT_OFFERING prints as
 * OS.1002.
 */
package org.fenlario.observabilityServer;

public enum ObservabilityServerErrors {
    NOT_IN_CORRECT_STATE(1000),
    NO_PUBLIC_NETWORK_IN_OFFERING(1001),
    NO_DEFAULT_OFFERING(1002);

    private String code;

    ObservabilityServerErrors(int id) {
        this.code = String.format("OS.%s", id);
    }

    @Override
    public String toString() {
        return code;
    }
}
