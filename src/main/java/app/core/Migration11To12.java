/*
 * Schema step from version 11 to 12 that adds a non-null integer column out_of_quota_policy to
 * workspec. Existing rows get 0.
 */
package app.core;

public final class Migration11To12 extends SchemaMigration {
  public static final Migration11To12 INSTANCE = new Migration11To12();

  private Migration11To12() {
    super(11, 12);
  }

  @Override public void migrate(SupportDatabase db) {
    db.execSql("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0");
  }
}
