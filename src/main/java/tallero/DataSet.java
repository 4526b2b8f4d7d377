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
    private final DataSet parent;
    private final List<Field> fields = new ArrayList<>();
    private final List<Value> times = new ArrayList<>();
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
            values[i] = this.fields.get(i).valueOf(cells[i + 1]);
        }
        addRow(new Value(new BigDecimal(cells[0])), values);
    }

    void setComplete() {
        this.complete = true;
    }

    public Query NZ() {
        return this.query;
    }

    public boolean B2() {
        return this.live;
    }

    public boolean K3() {
        return this.complete;
    }

    /**
     * 1 for a summed child made by J3, else 0.
     */
    public int X0() {
        return (this.parent == null) ? 0 : 1;
    }

    public DataSet Y0() {
        return this.parent;
    }

    public int HU() {
        return this.rows.size();
    }

    public int L1() {
        return this.fields.size();
    }

    public Field M1(int i) {
        return this.fields.get(i);
    }

    public Field[] Q0() {
        return this.fields.toArray(new Field[0]);
    }

    public String PY(int i) {
        return M1(i).C1();
    }

    public String L3(int i) {
        return M1(i).C1();
    }

    /**
     * The key under which the server parameters know a field is its name.
     */
    public static String C2(String name) {
        return name;
    }

    public Value R0(int row) {
        return this.times.get(row);
    }

    public Value S3(int i, int row) {
        return this.rows.get(row)[i];
    }

    public Value U0(int i, int row) {
        return S3(i, row);
    }

    public Color P3(int i) {
        return M1(i).colour;
    }

    public Value Q3(int i) {
        return M1(i).limit;
    }

    /**
     * {first row's time, last row's time}, or null while there are no rows.
     */
    public Value[] A0() {
        if (this.times.isEmpty())
            return null;
        return new Value[] { this.times.get(0), this.times.get(this.times.size() - 1) };
    }

    /**
     * A complete child holding the server's rows summed per bucket of ms. A bucket's time is the
     * row time rounded down to a multiple of ms. Number fields are summed and have no value where
     * no row of the bucket has one; text fields have no value.
     */
    public DataSet J3(long ms) {
        if (this.parent != null)
            return this.parent.J3(ms);
        DataSet child = new DataSet(this.query, false, this);
        child.fields.addAll(this.fields);
        TreeMap<Long, Value[]> buckets = new TreeMap<>();
        for (int row = 0; row < HU(); row++) {
            Value[] sum = buckets.computeIfAbsent(Math.floorDiv(R0(row).S0(), ms) * ms, t -> blankRow());
            for (int i = 0; i < sum.length; i++) {
                Value v = S3(i, row);
                if (v.E0() && v.F0())
                    sum[i] = sum[i].F0() ? new Value(sum[i].num.add(v.num)) : v;
            }
        }
        buckets.forEach((time, sum) -> child.addRow(new Value(BigDecimal.valueOf(time)), sum));
        child.setComplete();
        return child;
    }

    private Value[] blankRow() {
        Value[] row = new Value[this.fields.size()];
        for (int i = 0; i < row.length; i++) {
            row[i] = this.fields.get(i).valueOf("");
        }
        return row;
    }
}
