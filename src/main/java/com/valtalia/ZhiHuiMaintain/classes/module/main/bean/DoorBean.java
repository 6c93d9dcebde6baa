/*
 * Holds what is needed to reach one door: an id and name, the network fields ip, mac and port, and
 * a bluetoothName. All are kept as text with plain getters and setters.
 */
package com.valtalia.ZhiHuiMaintain.classes.module.main.bean;

/**
 * A door that opens remotely or by Bluetooth.
 */
public class DoorBean {

    private String id;
    private String name;
    private String ip;
    private String mac;
    /**
     * port is text, so opening a socket needs Integer.parseInt first; "8080" becomes 8080. A null
     * or non-digit value throws NumberFormatException.
     */
    private String port;
    private String bluetoothName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }
}
