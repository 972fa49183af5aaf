package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A point in time given by its fields in GMT; the month is zero based.
 */
public final class DateTime {

	private long time;

	public DateTime(int year, int month, int day, int hour, int minute, int second, int nanos) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, second);
		c.set(Calendar.MILLISECOND, nanos / 1000000);
		time = c.getTime().getTime();
	}

	public long getTime() {
		return time;
	}
}
