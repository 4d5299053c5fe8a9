/*
 * Gathers what a client needs to connect and log in: socket host, port and TLS flag, login
 * parameters, credentials and regulation flags. setup fills them from a parsed configuration tree
 * with the sections socketConnection, loginParameters and regulations, and each key overwrites its
 * field only when present, so the initializers below act as defaults. setupArgs applies language,
 * username and password from project arguments; setup never writes those three fields, so the two
 * methods don't overwrite each other whichever runs first. getConnectionInfo and getLoginInfo turn
 * the current values into one-line summaries.
 */
package com.bralevo.ngm.games.common4.java.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.Configurable;

public class EnvConfig implements Configurable<JMObject<JMNode>> {

    // Connection parameters
    private String host;
    /**
     * port stays 0 and secure stays false when setup finds no socketConnection section or it lacks
     * those keys.
     */
    private int port;
    private boolean secure;

    // Login parameters
    private String casinoName = "democasino";
    private String clientVersion = "87";
    private String clientPlatform = "mobile";
    private String clientType = "casino";
    private String lang = "EN";
    private String mode = "REAL_MONEY";
    private String multiDialogSupport = "1";
    private String deliveryPlatform = "";
    private String deviceFamily = "Tablet";
    private String osName = "Windows";
    private Boolean webChatSupport = true;

    /**
     * Both stay null until setupArgs finds the matching argument or a setter is called.
     */
    private String username;
    private String password;

    /**
     * Null until setup runs, so getRegulationsConfig returns null before that.
     */
    private RegulationsConfig regulationsConfig;

    @Override
    public void setup(JMObject<JMNode> json) {
        if (json.contains("socketConnection")) {
            // The section is cast to an object node, so a configuration where socketConnection
            // holds another node type fails here with a ClassCastException.
            JMObject<JMNode> socketConnection = (JMObject<JMNode>) json.get("socketConnection");
            if (socketConnection.contains("host")) {
                setHost(socketConnection.getString("host"));
            }
            if (socketConnection.contains("port")) {
                setPort(socketConnection.getInt("port"));
            }
            if (socketConnection.contains("isSecure")) {
                setSecure(socketConnection.getBoolean("isSecure"));
            }
        }

        if (json.contains("loginParameters")) {
            JMObject<JMNode> loginParameters = (JMObject<JMNode>) json.get("loginParameters");
            if (loginParameters.contains("casinoName")) {
                setCasinoName(loginParameters.getString("casinoName"));
            }
            // The configuration keys differ from the field names: version feeds clientVersion,
            // clientPlatformForCasino feeds clientPlatform and clientTypeForCasino feeds
            // clientType.
            if (loginParameters.contains("version")) {
                setClientVersion(loginParameters.getString("version"));
            }
            if (loginParameters.contains("clientPlatformForCasino")) {
                setClientPlatform(loginParameters.getString("clientPlatformForCasino"));
            }
            if (loginParameters.contains("clientTypeForCasino")) {
                setClientType(loginParameters.getString("clientTypeForCasino"));
            }
            if (loginParameters.contains("deliveryPlatform")) {
                setDeliveryPlatform(loginParameters.getString("deliveryPlatform"));
            }
        }

        // A new RegulationsConfig is made on every call, so a tree without a regulations section
        // yields all flags false and a null session timer value, and a second setup call drops
        // flags set by the first.
        regulationsConfig = new RegulationsConfig();
        if (json.contains("regulations")) {
            JMObject<JMNode> regulations = (JMObject<JMNode>)json.get("regulations");
            if (regulations.contains("realityCheck")) {
                JMObject<JMNode> realityCheck = (JMObject<JMNode>)regulations.get("realityCheck");
                // A realityCheck section without an enabled key counts as disabled.
                regulationsConfig.setRealityCheck(realityCheck.getBoolean("enabled", false));
            }
            if (regulations.contains("italy")) {
                JMObject<JMNode> italy = (JMObject<JMNode>)regulations.get("italy");
                regulationsConfig.setItaly(italy.getBoolean("enabled", false));
                // Fallback when the italy section exists but is not enabled: the top-level
                // enabledRegulation decides, compared without case, so "it" or "IT" sets italy
                // true and any other value leaves it false. Without an italy section this check
                // never runs, so enabledRegulation alone does nothing.
                if (!regulationsConfig.isItaly()) {
                    String enabledRegulation = json.getString("enabledRegulation");
                    regulationsConfig.setItaly("IT".equalsIgnoreCase(enabledRegulation));
                }
            }
        }
    }

    /**
     * Touches each of lang, username and password only when its project argument is present.
     */
    public void setupArgs() {
        if(Project.hasArg("language")) {
            setLang(Project.arg("language").asText(getLang()));
        }
        if(Project.hasArg("username")) {
            setUsername(Project.arg("username").asText(getUsername()));
        }
        if(Project.hasArg("password")) {
            setPassword(Project.arg("password").asText(getPassword()));
        }
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public String getCasinoName() {
        return casinoName;
    }

    public void setCasinoName(String casinoName) {
        this.casinoName = casinoName;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getClientPlatform() {
        return clientPlatform;
    }

    public void setClientPlatform(String clientPlatform) {
        this.clientPlatform = clientPlatform;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMultiDialogSupport() {
        return multiDialogSupport;
    }

    public void setMultiDialogSupport(String multiDialogSupport) {
        this.multiDialogSupport = multiDialogSupport;
    }

    public String getDeliveryPlatform() {
        return deliveryPlatform;
    }

    public void setDeliveryPlatform(String deliveryPlatform) {
        this.deliveryPlatform = deliveryPlatform;
    }

    public String getDeviceFamily() {
        return deviceFamily;
    }

    public void setDeviceFamily(String deviceFamily) {
        this.deviceFamily = deviceFamily;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public Boolean getWebChatSupport() {
        return webChatSupport;
    }

    public void setWebChatSupport(Boolean webChatSupport) {
        this.webChatSupport = webChatSupport;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public RegulationsConfig getRegulationsConfig() {
        return regulationsConfig;
    }

    public void setRegulationsConfig(RegulationsConfig regulationsConfig) {
        this.regulationsConfig = regulationsConfig;
    }

    /**
     * Built by concatenation: host h, port 443 and secure true give "Connection info: [host: h,
     * port: 443, Secure: true]", and a null host prints as null.
     */
    public String getConnectionInfo() {
        String result = "Connection info: [";
        result += "host: " + host + ", ";
        result += "port: " + port + ", ";
        result += "Secure: " + secure + "]";
        return result;
    }

    /**
     * Lists every login field except password, comma separated in the order shown; unset fields
     * such as a null username print as null.
     */
    public String getLoginInfo() {
        String result = "Login info: [";
        result += "username: " + username + ", ";
        result += "casinoName: " + casinoName + ", ";
        result += "clientVersion: " + clientVersion + ", ";
        result += "clientPlatform: " + clientPlatform + ", ";
        result += "clientType: " + clientType + ", ";
        result += "lang: " + lang + ", ";
        result += "mode: " + mode + ", ";
        result += "multiDialogSupport: " + multiDialogSupport + ", ";
        result += "deliveryPlatform: " + deliveryPlatform + ", ";
        result += "deviceFamily: " + deviceFamily + ", ";
        result += "osName: " + osName + ", ";
        result += "webChatSupport: " + webChatSupport + "]";
        return result;
    }

}
