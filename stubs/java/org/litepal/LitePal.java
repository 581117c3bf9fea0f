package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for LitePal's entry point (org.litepal.LitePal): initialize(Context) keeps the
 * application context; getDatabase() opens the app's one database file, named after the last
 * part of the package name ("fastautoeasy.db"). Tables are made by org.litepal.crud.DataSupport
 * as they are first used, so there is no litepal.xml.
 */
public class LitePal {

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app != sContext) {
            // A new application (as in each test run) gets its own database file.
            if (sHelper != null) {
                sHelper.close();
                sHelper = null;
            }
            sContext = app;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            if (sContext == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            String pkg = sContext.getPackageName();
            String name = pkg.substring(pkg.lastIndexOf('.') + 1) + ".db";
            sHelper = new SQLiteOpenHelper(sContext, name, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }
}
