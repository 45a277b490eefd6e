/*
 * Forwards each static call to one shared d: a calls d.a, b calls d.c, and c calls d.b.
 */
package com.umeng.a;

import android.content.Context;

public class a {

    private static final d a = new d();


    public static void a(Context context)
    {
        a.a(context);
    }

    public static void b(Context context)
    {
        a.c(context);
    }

    public static void c(Context context)
    {
        a.b(context);
    }
  
  
}
