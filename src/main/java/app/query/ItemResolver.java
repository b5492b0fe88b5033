/*
 * Turns a source into a filter item, tests criteria against callbacks, and collects matching
 * items.
 */
package app.query;

import criteria.DismissCallback;
import criteria.ItemCriteria;
import criteria.ItemSource;

import item.Item;

import java.util.Collection;

public interface ItemResolver {

    Item toFilter(ItemSource source);

    boolean accepts(ItemCriteria filter, DismissCallback item);

    Collection collect(ItemCriteria criteria);
}
