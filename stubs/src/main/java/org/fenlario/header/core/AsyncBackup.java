/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.header.core;

import org.fenlario.header.errorcode.ErrorCode;

/** Something that is answered with an error when the code holding it as a backup throws. */
public interface AsyncBackup {
    void failBackup(ErrorCode err);
}
