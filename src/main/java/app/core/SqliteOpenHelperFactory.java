/*
 * Builds a FrameworkSQLiteOpenHelper from a configuration, passing its context, name, callback,
 * no-backup flag and data-loss-on-recovery flag unchanged.
 */
package app.core;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

/**
 * Default implementation of [SqliteOpenHelper.Factory] that returns [FrameworkSQLiteOpenHelper].
 *
 */
public final class SqliteOpenHelperFactory implements SqliteOpenHelper.Factory {
  @Override
  public SqliteOpenHelper create(SqliteOpenHelper.Configuration configuration) {
    // Rejects a null configuration before any field is read.
    NullChecks.checkParameter(configuration, "configuration");
    return new FrameworkSQLiteOpenHelper(configuration.context, configuration.name, configuration.callback, configuration.useNoBackupDirectory, configuration.allowDataLossOnRecovery);
  }
}
