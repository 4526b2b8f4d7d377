package tallero;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * A data set: its fields, and rows of a time and one value per field. The loader adds the fields
 * from the server's header, then the rows as they arrive, then marks it complete.
 */
class DataSet {
    private final Query query;
    private final boolean live;
    /**
     * Null for a set from the loader. sumPer sets it to the raw set, and a child hands sumPer on
     * to its parent, so a child never gets children of its own.
     */
    private final DataSet parent;
    private final List<Field> fields = new ArrayList<>();
    private final List<Value> times = new ArrayList<>();
    /**
     * times and rows always grow together, so index n of each belongs to row n.
     */
    private final List<Value[]> rows = new ArrayList<>();
    private boolean complete;

    DataSet(Query query, boolean live, DataSet parent) {
        this.query = query;
        this.live = live;
        this.parent = parent;
    }

    void addField(Field field) {
        this.fields.add(field);
    }

    void addRow(Value time, Value[] values) {
        this.times.add(time);
        this.rows.add(values);
    }

    /**
     * A row as the server sends it: the time in epoch milliseconds, then one cell per field.
     */
    void addRow(String[] cells) {
        Value[] values = new Value[this.fields.size()];
        for (int i = 0; i < values.length; i++) {
            // cells[0] is the time, so field i reads cells[i + 1]. A row with fewer than
            // fieldCount + 1 cells throws, and extra cells are ignored.
            values[i] = this.fields.get(i).valueOf(cells[i + 1]);
        }
        // The time cell must be a decimal number, or BigDecimal throws NumberFormatException.
        addRow(new Value(new BigDecimal(cells[0])), values);
    }

    void setComplete() {
        this.complete = true;
    }

    public Query getQuery() {
        return this.query;
    }

    public boolean isLive() {
        return this.live;
    }

    public boolean isComplete() {
        return this.complete;
    }

    /**
     * 1 for a summed child made by sumPer, else 0.
     */
    public int getLevel() {
        return (this.parent == null) ? 0 : 1;
    }

    public DataSet getParent() {
        return this.parent;
    }

    public int getRowCount() {
        return this.rows.size();
    }

    public int getFieldCount() {
        return this.fields.size();
    }

    public Field getField(int i) {
        return this.fields.get(i);
    }

    public Field[] getFields() {
        // A new array on each call, so changing it leaves the set's own field list alone.
        return this.fields.toArray(new Field[0]);
    }

    public String getFieldName(int i) {
        return getField(i).getName();
    }

    /**
     * The key under which the server parameters know a field is its name.
     */
    public static String paramKey(String name) {
        return name;
    }

    public Value getTime(int row) {
        return this.times.get(row);
    }

    public Value getValue(int i, int row) {
        return this.rows.get(row)[i];
    }

    public Color getColour(int i) {
        return getField(i).colour;
    }

    public Value getLimit(int i) {
        return getField(i).limit;
    }

    /**
     * {first row's time, last row's time}, or null while there are no rows.
     */
    public Value[] getTimeSpan() {
        if (this.times.isEmpty())
            return null;
        return new Value[] { this.times.get(0), this.times.get(this.times.size() - 1) };
    }

    /**
     * A complete child holding the server's rows summed per bucket of ms. A bucket's time is the
     * row time rounded down to a multiple of ms. Number fields are summed and have no value where
     * no row of the bucket has one; text fields have no value.
     */
    public DataSet sumPer(long ms) {
        // Sums always come from the raw rows, never from a set that is already summed.
        if (this.parent != null)
            return this.parent.sumPer(ms);
        DataSet child = new DataSet(this.query, false, this);
        // The child shares the same Field objects, so its names, limits and colours match the raw
        // set.
        child.fields.addAll(this.fields);
        // TreeMap keeps the buckets in ascending time order, whatever order the rows arrived in.
        TreeMap<Long, Value[]> buckets = new TreeMap<>();
        for (int row = 0; row < getRowCount(); row++) {
            // floorDiv rounds toward minus infinity. With ms 60000, time 125000 goes to 120000 and
            // -1 goes to -60000. An ms of 0 throws ArithmeticException.
            Value[] sum = buckets.computeIfAbsent(Math.floorDiv(getTime(row).longValue(), ms) * ms, t -> blankRow());
            for (int i = 0; i < sum.length; i++) {
                Value v = getValue(i, row);
                // The first value in a bucket is kept as it is, and later ones are added to it.
                // Cells that fail isNumber leave the bucket's blank value.
                if (v.isNumber() && v.hasValue())
                    sum[i] = sum[i].hasValue() ? new Value(sum[i].num.add(v.num)) : v;
            }
        }
        buckets.forEach((time, sum) -> child.addRow(new Value(BigDecimal.valueOf(time)), sum));
        // Marked complete at once, because no rows are added to a child after this.
        child.setComplete();
        return child;
    }

    private Value[] blankRow() {
        Value[] row = new Value[this.fields.size()];
        for (int i = 0; i < row.length; i++) {
            // An empty cell gives a value with none, for both field types.
            row[i] = this.fields.get(i).valueOf("");
        }
        return row;
    }
}
