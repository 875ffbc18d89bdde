/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.errorcode;

import java.util.ArrayList;
import java.util.List;

public class ErrorCodeList extends ErrorCode {
    private final List<ErrorCode> causes = new ArrayList<>();

    public ErrorCodeList() {
        super("SYS.1000", "several errors", null);
    }

    public List<ErrorCode> getCauses() {
        return causes;
    }

    @Override
    public String getDetails() {
        return causes.toString();
    }
}
