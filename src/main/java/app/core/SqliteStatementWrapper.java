/*
 * Adapts an Android SQLiteStatement to SqlStatement, rejecting a null statement up front and
 * forwarding both execute calls to it unchanged.
 */
package app.core;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends SqliteProgramWrapper implements SqlStatement {

    public final SQLiteStatement delegate;

    public SqliteStatementWrapper(SQLiteStatement delegate) {
        super(delegate);
        NullChecks.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public int executeUpdateDelete() {
        return this.delegate.executeUpdateDelete();
    }

    /**
     * Android returns the new row ID, or -1 when the insert fails.
     */
    @Override
    public long executeInsert() {
        return this.delegate.executeInsert();
    }
}
