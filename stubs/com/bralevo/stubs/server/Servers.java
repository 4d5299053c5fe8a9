/*
 * Starts the stand-in servers on this machine (see ConfigHost, Gateway and PasHost, the PAS on any free port): the
 * settings are the system properties (or arguments, in this order) configHost.port and gateway.port, 0 = any free
 * port, and stubs.data, the folder that holds config/ and gateway/ (by default this source folder, found from the
 * working directory).
 */
package com.bralevo.stubs.server;

import java.io.File;

public class Servers {

    public final ConfigHost configHost;
    public final Gateway gateway;
    public final PasHost pas;

    private Servers(ConfigHost configHost, Gateway gateway, PasHost pas) {
        this.configHost = configHost;
        this.gateway = gateway;
        this.pas = pas;
    }

    public static Servers start(File dataDir, int configHostPort, int gatewayPort) throws Exception {
        Gateway gateway = new Gateway(new File(dataDir, "gateway")).start(gatewayPort);
        ConfigHost configHost = new ConfigHost(new File(dataDir, "config"), "127.0.0.1", gateway.getPort()).start(configHostPort);
        gateway.setPagesHost(configHost.getBaseUrl());
        return new Servers(configHost, gateway, new PasHost(gateway).start(0));
    }

    public void stop() throws Exception {
        configHost.stop();
        gateway.stop();
        pas.stop();
    }

    /** The data folder: the stubs.data setting, else stubs/com/bralevo/stubs/server under the working or parent folder. */
    public static File dataDir() {
        String setting = System.getProperty("stubs.data");
        if (setting != null) {
            return new File(setting);
        }
        File here = new File("stubs/com/bralevo/stubs/server");
        return here.isDirectory() ? here : new File("../stubs/com/bralevo/stubs/server");
    }

    public static void main(String[] args) throws Exception {
        int configHostPort = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("configHost.port", "0"));
        int gatewayPort = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("gateway.port", "0"));
        Servers servers = start(dataDir(), configHostPort, gatewayPort);
        System.out.println("Config host: " + servers.configHost.getLoadPhpUrl());
        System.out.println("Gateway: 127.0.0.1:" + servers.gateway.getPort());
        System.out.println("PAS: " + servers.pas.getBaseUrl());
        Thread.currentThread().join();
    }
}
