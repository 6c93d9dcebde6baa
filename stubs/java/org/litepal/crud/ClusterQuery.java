// Stand-in for the LitePal 1.x library: ClusterQuery, the query built by DataSupport.where, with
// order and find.
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.tablemanager.Connector;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {

    private final String[] conditions;
    private String orderBy;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** An SQL order clause, e.g. "status asc". */
    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = Connector.getDatabase().query(Connector.tableName(modelClass), null,
                DataSupport.whereClause(conditions), DataSupport.whereArgs(conditions), null, null, orderBy)) {
            while (cursor.moveToNext()) {
                result.add(DataSupport.fromCursor(modelClass, cursor));
            }
        }
        return result;
    }
}
