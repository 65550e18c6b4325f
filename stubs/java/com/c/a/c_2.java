// Stand-in for the Umeng analytics scenario type (called as com.c.a.c_2): the value given to
// b_2.a(Context, c_2).
package com.c.a;

public enum c_2 {
    E_UM_NORMAL
}
