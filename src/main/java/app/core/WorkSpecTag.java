/*
 * Pairs a tag with a work spec id. The constructor checks both strings with NullChecks before
 * storing them, and both fields are final.
 */
package app.core;

public final class WorkSpecTag {

    public final String tag;

    public final String workSpecId;


    public WorkSpecTag(String str, String str2) {
        NullChecks.checkNotNullParameter(str, "tag");
        NullChecks.checkNotNullParameter(str2, "workSpecId");
        this.tag = str;
        this.workSpecId = str2;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getWorkSpecId() {
        return this.workSpecId;
    }
}
