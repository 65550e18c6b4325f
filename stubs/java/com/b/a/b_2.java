// Stand-in for the object tracker (called as com.b.a.b_2): a(obj) starts tracking an object that
// should be going away, remove(obj) stops; only weak references are kept, and each call is logged.
package com.b.a;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class b_2 {

    private static final String TAG = "Tracker";

    public final List<WeakReference<Object>> tracked = new ArrayList<>();

    public synchronized void a(Object obj) {
        tracked.add(new WeakReference<>(obj));
        Log.d(TAG, "track " + obj);
    }

    public synchronized void remove(Object obj) {
        for (Iterator<WeakReference<Object>> it = tracked.iterator(); it.hasNext(); ) {
            Object o = it.next().get();
            if (o == null || o == obj) {
                it.remove();
            }
        }
        Log.d(TAG, "remove " + obj);
    }
}
