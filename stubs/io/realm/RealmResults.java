/*
 * Stand-in for Realm's RealmResults (see Realm.java in this folder). Like Realm's, it is live: it
 * reads the stored objects of its class on every call, so it shows what a later write left.
 */
package io.realm;

import java.util.AbstractList;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clase;

    RealmResults(Realm realm, Class<E> clase) {
        this.realm = realm;
        this.clase = clase;
    }

    @Override
    public E get(int location) {
        return clase.cast(realm.tabla(clase).get(location));
    }

    @Override
    public int size() {
        return realm.tabla(clase).size();
    }

    public void deleteFromRealm(int location) {
        realm.comprobarTransaccion();
        realm.tabla(clase).remove(location);
    }
}
