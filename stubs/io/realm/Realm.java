/*
 * Stand-in for Realm (io.realm:realm-android-library), whose core is Android-only native code that
 * cannot load on this host. It holds only the members the app calls, and really keeps the objects
 * in memory for the life of the process, one list a model class.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<Class<?>, List<Object>> tablas = new HashMap<>();
    private static Context contexto;
    private boolean enTransaccion = false;
    private boolean cerrada = false;

    public static void init(Context context) {
        contexto = context.getApplicationContext();
    }

    /**
     * As in Realm, init(Context) must have been called first.
     */
    public static Realm getDefaultInstance() {
        if (contexto == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    public void beginTransaction() {
        if (cerrada) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        enTransaccion = true;
    }

    /**
     * As in Realm, a closed instance takes no more transactions.
     */
    public void close() {
        cerrada = true;
    }

    public void commitTransaction() {
        enTransaccion = false;
    }

    public <E extends RealmObject> E copyToRealm(E objeto) {
        comprobarTransaccion();
        tabla(objeto.getClass()).add(objeto);
        return objeto;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clase) {
        return new RealmQuery<>(this, clase);
    }

    List<Object> tabla(Class<?> clase) {
        if (!tablas.containsKey(clase)) {
            tablas.put(clase, new ArrayList<>());
        }
        return tablas.get(clase);
    }

    /**
     * As in Realm, writes are only allowed inside a transaction.
     */
    void comprobarTransaccion() {
        if (!enTransaccion) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
