package com.umeng.a;

import android.content.Context;

public class a {

    private static final d a = new d();


    /**
     * Each method passes the context to the shared instance. b calls c, and c calls b.
     */
    public static void a(Context paramContext)
    {
        a.a(paramContext);
    }

    public static void b(Context paramContext)
    {
        a.c(paramContext);
    }

    public static void c(Context paramContext)
    {
        a.b(paramContext);
    }
  
  
}
