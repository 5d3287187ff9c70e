/*
 * Operations on list fields found in an object by a long offset: read, make immutable, merge from
 * another object.
 */
package app.core;

import java.util.List;

public interface ListFieldAccess
{
    List getListAt(Object msg, long fieldOffset);

    void makeImmutableListAt(Object msg, long fieldOffset);

    void mergeLists(Object target, Object source, long fieldOffset);
}
