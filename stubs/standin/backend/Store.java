/*
 * Part of the stand-in backend (see StandInBackend): the in-memory store. Named tables of
 * records (maps), each record given an "id" when added; endpoints read back what earlier
 * calls stored. Calls are serialised by the server.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private long nextId = 1;

    public List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> table = tables.get(name);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(name, table);
        }
        return table;
    }

    /** Adds the record to the table, giving it the next id (as a string) unless it has one. */
    public Map<String, Object> add(String table, Map<String, Object> record) {
        if (!record.containsKey("id")) {
            record.put("id", String.valueOf(nextId++));
        }
        table(table).add(record);
        return record;
    }

    /** The first record of the table whose field equals value, or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> record : table(table)) {
            if (value != null && value.equals(record.get(field))) {
                return record;
            }
        }
        return null;
    }

    /** The records of the table whose field holds the value (compared as text). */
    public List<Map<String, Object>> findAll(String table, String field, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : table(table)) {
            if (String.valueOf(record.get(field)).equals(value)) {
                found.add(record);
            }
        }
        return found;
    }
}
