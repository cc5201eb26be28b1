/*
 * Generic over the item type, so one class wraps pages of any entity.
 */
package com.yx.model.bussnissbean;

import java.util.List;

/**
 * One page of a paged list; the app reads only the list.
 */
public class PageInfo<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
