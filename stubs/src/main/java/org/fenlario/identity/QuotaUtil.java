/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.identity;

/** The stand-in host has one admin account, whose uuid the host's admin session carries. */
public class QuotaUtil {
    public static final String ADMIN_ACCOUNT_UUID = "a0000000000000000000000000000001";

    public boolean isAdminAccount(String accountUuid) {
        return ADMIN_ACCOUNT_UUID.equals(accountUuid);
    }
}
