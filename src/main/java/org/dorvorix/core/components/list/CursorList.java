package org.dorvorix.core.components.list;

import android.database.Cursor;

import java.util.AbstractList;

/**
 * The rows of a cursor as a read-only list: each get moves the cursor to the row and lets the
 * factory build the item from it. A null cursor is an empty list.
 */
public class CursorList<ItemType> extends AbstractList<ItemType> {

    public interface ItemFactory<ItemType> {
        ItemType create(Cursor cursor, int thumbnailSize);
    }

    private final Cursor cursor;
    private final ItemFactory<ItemType> itemFactory;
    private final int thumbnailSize;

    public CursorList(Cursor cursor, ItemFactory<ItemType> itemFactory, int thumbnailSize) {
        this.cursor = cursor;
        this.itemFactory = itemFactory;
        this.thumbnailSize = thumbnailSize;
    }

    @Override
    public ItemType get(int index) {
        if (!cursor.moveToPosition(index)) {
            throw new IndexOutOfBoundsException("Index: " + index + ", size: " + size());
        }
        return itemFactory.create(cursor, thumbnailSize);
    }

    @Override
    public int size() {
        return cursor == null ? 0 : cursor.getCount();
    }
}
