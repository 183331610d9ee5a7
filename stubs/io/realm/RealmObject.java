/*
 * Stand-in for Realm's RealmObject (see Realm.java in this folder): the base class of the models
 * that the in-memory Realm keeps.
 */
package io.realm;

public abstract class RealmObject {
}
