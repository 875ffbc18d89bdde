/* Stand-in for the platform that hosts this plug-in: only what the plug-in and the stand-in host use. */
package org.fenlario.network.service.virtualrouter;

public class VirtualRouterCommands {
    public static class ConfigPromtailCmd {
        private boolean enable;
        private String logTarget;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getLogTarget() {
            return logTarget;
        }

        public void setLogTarget(String logTarget) {
            this.logTarget = logTarget;
        }
    }
}
