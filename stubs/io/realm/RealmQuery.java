/*
 * Stand-in for Realm's RealmQuery (see Realm.java in this folder): every object of one model class.
 */
package io.realm;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clase;

    RealmQuery(Realm realm, Class<E> clase) {
        this.realm = realm;
        this.clase = clase;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clase);
    }
}
