// Stand-in for LitePal 1.x (org.litepal): own code, only what the app calls. Stores DataSupport beans in SQLite.
package org.litepal.crud;

import java.util.List;

/** A query built by chaining select/where/order/limit, run by find. */
public class ClusterQuery {

    private String[] columns;
    private String[] conditions;
    private String order;
    private String limit;

    public ClusterQuery select(String... columns) {
        this.columns = columns;
        return this;
    }

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String order) {
        this.order = order;
        return this;
    }

    public ClusterQuery limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, columns, conditions, order, limit);
    }
}
