/*
 * Stand-in for Google Play services' AbstractDataBuffer (play-services-base; not served by any registry
 * at the version the app calls): the list-like results of the places APIs (count, get, iterate,
 * release) together with the Status of the call that made them.
 */
package com.google.android.gms.common.data;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractDataBuffer<T> implements Iterable<T>, Result {

    private final Status status;
    private List<T> items;

    protected AbstractDataBuffer(Status status, List<T> items) {
        this.status = status;
        this.items = new ArrayList<>(items);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public int getCount() {
        return items.size();
    }

    public T get(int position) {
        return items.get(position);
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableList(items).iterator();
    }

    /** Lets go of the items; the buffer is empty afterwards. */
    public void release() {
        items = new ArrayList<>();
    }
}
