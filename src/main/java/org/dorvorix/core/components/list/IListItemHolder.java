package org.dorvorix.core.components.list;

/**
 * The views of one list row, found once by a binder's createHolder.
 */
public interface IListItemHolder {
}
