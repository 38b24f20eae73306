// Stand-in for litesuits orm: the operations on an entity database (entities kept in Android's SQLite).
package com.litesuits.orm.db;

import java.util.ArrayList;

/**
 * An entity database: entities are stored per class, in the order they were saved.
 */
public interface DataBase {

    /**
     * Stores entity; an equal entity already stored is replaced (it moves to the end).
     *
     * @return the row id
     */
    long save(Object entity);

    /**
     * Stores entity as a new row.
     *
     * @return the row id
     */
    long insert(Object entity);

    /**
     * Removes every stored entity of the class.
     *
     * @return how many were removed
     */
    <T> int deleteAll(Class<T> claxx);

    /**
     * Every stored entity of the class, oldest first.
     */
    <T> ArrayList<T> query(Class<T> claxx);

    void close();
}
