/*
 * Queries that return item collections for all items, favorites, history, or a given callback.
 */
package app.query;

import criteria.DismissCallback;

import item.Item;

import java.util.Collection;

public interface ItemQueries {
    Collection getAllItems(Item action);

    Collection getFavorites(Item settings);

    Collection getHistory(Item action);

    Collection getItemsFor(DismissCallback provider, Item filter);
}
