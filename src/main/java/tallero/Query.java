/*
 * Turns the settings into the server request: a fixed window when both start and end parse under
 * TIME_FORMAT, or else the last minutes ending now. params() gives the query string that the
 * loader appends to the server address.
 */
package tallero;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Properties;

/**
 * The request for a data set, from the settings: a fixed window from start to end, or else the
 * last N minutes.
 */
class Query {
    static final String TIME_FORMAT = "dd/MM/yy HH:mm:ss";

    private final boolean fixed;
    private long start;
    private long end;
    private final int minutes;
    private final String rv;
    final boolean live;

    Query(Properties settings) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
        // Either time alone is ignored, and the window stays relative.
        this.fixed = settings.getProperty("start") != null && settings.getProperty("end") != null;
        if (this.fixed) {
            this.start = format.parse(settings.getProperty("start")).getTime();
            // A time that does not match TIME_FORMAT throws ParseException out of the constructor.
            this.end = format.parse(settings.getProperty("end")).getTime();
        }
        // Missing or non-numeric minutes fall back to 60.
        this.minutes = Util.parseInt(settings.getProperty("minutes"), 60);
        this.rv = settings.getProperty("rv");
        this.live = Boolean.parseBoolean(settings.getProperty("live"));
    }

    public boolean isFixed() {
        return this.fixed;
    }

    public long[] getWindow() {
        if (this.fixed)
            return new long[] { this.start, this.end };
        long now = System.currentTimeMillis();
        // This is worked out again on each call. The long factor keeps the product from
        // overflowing int; for example, 60 minutes gives now minus 3,600,000.
        return new long[] { now - this.minutes * 60000L, now };
    }

    public int getMinutes() {
        return this.minutes;
    }

    public String getRv() {
        return this.rv;
    }

    /**
     * The request's parameters: start=MS&end=MS or minutes=N, with rv and live when set.
     */
    String params() {
        String params = this.fixed ? "start=" + this.start + "&end=" + this.end : "minutes=" + this.minutes;
        if (this.rv != null)
            params += "&rv=" + URLEncoder.encode(this.rv, StandardCharsets.UTF_8);
        return this.live ? params + "&live=true" : params;
    }
}
