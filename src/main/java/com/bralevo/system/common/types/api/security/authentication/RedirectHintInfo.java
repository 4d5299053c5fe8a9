/*
 * Mutable holder for a redirect target: an address, a port, an SSL base port and a flag for SSL.
 * Setters write the fields, and toString prints all four.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

public class RedirectHintInfo implements IInfo {

    private String serverAddress;
    /**
     * Both ports are ints that default to 0, and nothing here keeps them within 0 to 65535.
     */
    private int serverPort;
    private int sslBasePort;
    /**
     * Primitive boolean, so a flag that was never set reads as false.
     */
    private boolean useSSL;

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public boolean getUseSSL() {
        return useSSL;
    }

    public void setUseSSL(boolean useSSL) {
        this.useSSL = useSSL;
    }

    public void setSslBasePort(int sslBasePort) {
        this.sslBasePort = sslBasePort;
    }

    public int getSslBasePort() {
        return sslBasePort;
    }

    @Override
    public String toString() {
        return "RedirectHintInfo [serverAddress=" + serverAddress + ", serverPort=" + serverPort + ", useSSL="
                + useSSL + ", sslBasePort=" + sslBasePort + "]";
    }
}
