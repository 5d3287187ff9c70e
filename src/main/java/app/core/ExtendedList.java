/*
 * Joins the raw List type and ListBase in one interface that declares nothing of its own.
 */
package app.core;

import java.util.List;

public interface ExtendedList extends List, ListBase {
}
