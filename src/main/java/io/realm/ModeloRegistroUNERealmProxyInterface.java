/*
 * Declares typed getters and setters for four fields, an int id, a Date, and two Strings.
 */
package io.realm;

import java.util.Date;

public interface ModeloRegistroUNERealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public Date realmGet$fecha();
    public void realmSet$fecha(Date value);
    public String realmGet$consumo();
    public void realmSet$consumo(String value);
    public String realmGet$importe();
    public void realmSet$importe(String value);
}
