/*
 * Declares an abstract ContentProvider base that holds one per-thread Boolean flag.
 */
package com.ixlerel.dev962914.app1266534;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<Boolean>();
}
