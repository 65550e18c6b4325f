// Stand-in for the object tracker's installer (called as com.b.a.a_2.a(app)): returns a b_2 that
// records what it is given.
package com.b.a;

import android.app.Application;

public final class a_2 {

    private a_2() {
    }

    public static b_2 a(Application application) {
        return new b_2();
    }
}
