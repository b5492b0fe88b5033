/*
 * Decides whether an item, given its attributes, belongs in a result.
 */
package app.query;

import attributes.ItemAttributes;

import item.Item;

public interface ItemFilter {

    boolean isIncluded(Item item, ItemAttributes meta);
}
