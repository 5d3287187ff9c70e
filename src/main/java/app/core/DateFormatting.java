/*
 * Turns epoch-millisecond timestamps, singly or as start/end pairs, into display strings. Each
 * formatter picks a CalendarUtils pattern by API level, one for Android N and later and a legacy
 * one below it. For ranges, the short form or the year form is chosen by comparing the UTC years
 * of the dates with the current year. A supplied SimpleDateFormat overrides that choice and
 * formats every date directly.
 */
package app.core;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatting {

    private DateFormatting() {}

    public static ValuePair formatRange(Long startDate, Long endDate) {
        return formatRangeWith(startDate, endDate, null);
    }

    /**
     * A null end stays null and the other end is formatted alone. When both ends are present, a
     * supplied sdf formats each directly; otherwise the years decide. A range within the current
     * year gives two short dates. A range within one earlier year gives a short start and a
     * year-form end. A range across two years gives both in year form.
     */
    public static ValuePair formatRangeWith(
            Long startDate, Long endDate, SimpleDateFormat sdf) {
        if (startDate == null && endDate == null) {
            return ValuePair.create(null, null);
        } else if (startDate == null) {
            String formattedEndDate = formatDateWith(endDate, sdf);
            return ValuePair.create(null, formattedEndDate);
        } else if (endDate == null) {
            String formattedStartDate = formatDateWith(startDate, sdf);
            return ValuePair.create(formattedStartDate, null);
        }

        // Captured once, so both ends of a range use the same locale.
        Locale locale = Locale.getDefault();

        Calendar current = CalendarUtils.todayCalendar();

        // Years are read from UTC calendars, while the current year comes from todayCalendar.
        Calendar startCal = CalendarUtils.utcCalendar();
        startCal.setTimeInMillis(startDate);

        Calendar endCal = CalendarUtils.utcCalendar();
        endCal.setTimeInMillis(endDate);

        if (sdf != null) {
            Date startDateFormat = new Date(startDate);
            String formattedStartDate = sdf.format(startDateFormat);
            Date endDateFormat = new Date(endDate);
            String formattedEndDate = sdf.format(endDateFormat);
            return ValuePair.create(formattedStartDate, formattedEndDate);
        }

        if (startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR)) {
            if (startCal.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
                String startDateThisYear = formatShortDate(startDate, locale);
                String endDateThisYear = formatShortDate(endDate, locale);
                return ValuePair.create(startDateThisYear, endDateThisYear);
            } else {
                // The shared year is shown once, on the end date only.
                String startDateWithoutYear = formatShortDate(startDate, locale);
                String endDateInYear = formatDateLocale(endDate, locale);
                return ValuePair.create(startDateWithoutYear, endDateInYear);
            }
        } else {
            String startDateInYear = formatDateLocale(startDate, locale);
            String endDateInYear = formatDateLocale(endDate, locale);
            return ValuePair.create(startDateInYear, endDateInYear);
        }
    }

    public static String formatDate(long timeInMillis) {
        return formatDateWith(timeInMillis, null);
    }

    /**
     * Only the year is compared: a timestamp in the current year drops the year, and any other
     * year keeps it.
     */
    public static String formatDateWith(long timeInMillis, SimpleDateFormat sdf) {
        Calendar current = CalendarUtils.todayCalendar();

        Calendar timeToFormat = CalendarUtils.utcCalendar();
        timeToFormat.setTimeInMillis(timeInMillis);

        if (sdf != null) {
            Date dateFormat = new Date(timeInMillis);
            return sdf.format(dateFormat);
        }

        if (current.get(Calendar.YEAR) == timeToFormat.get(Calendar.YEAR)) {
            return formatDateThisYear(timeInMillis);
        } else {
            return formatDateOtherYear(timeInMillis);
        }
    }

    public static String formatDateThisYear(long timeInMillis) {
        return formatShortDate(timeInMillis, Locale.getDefault());
    }

    public static String formatShortDate(long timeInMillis, Locale locale) {
        // Build.VERSION_CODES.N is API 24; older releases get the legacy month-day formatter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return CalendarUtils.monthDayFormat(locale).format(new Date(timeInMillis));
        } else {
            return CalendarUtils.legacyMonthDayFormat(locale).format(new Date(timeInMillis));
        }
    }

    public static String formatTime(long timeInMillis) {
        return formatTimeLocale(timeInMillis, Locale.getDefault());
    }

    public static String formatTimeLocale(long timeInMillis, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return CalendarUtils.weekdayMonthDayFormat(locale).format(new Date(timeInMillis));
        } else {
            // Below API 24 this and formatDateTimeLocale both use legacyFullFormat, so their
            // output is identical there.
            return CalendarUtils.legacyFullFormat(locale).format(new Date(timeInMillis));
        }
    }

    public static String formatDateOtherYear(long timeInMillis) {
        return formatDateLocale(timeInMillis, Locale.getDefault());
    }

    public static String formatDateLocale(long timeInMillis, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return CalendarUtils.yearMonthDayFormat(locale).format(new Date(timeInMillis));
        } else {
            return CalendarUtils.legacyYearMonthDayFormat(locale).format(new Date(timeInMillis));
        }
    }

    public static String formatDateTime(long timeInMillis) {
        return formatDateTimeLocale(timeInMillis, Locale.getDefault());
    }

    public static String formatDateTimeLocale(long timeInMillis, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return CalendarUtils.yearWeekdayMonthDayFormat(locale).format(new Date(timeInMillis));
        } else {
            return CalendarUtils.legacyFullFormat(locale).format(new Date(timeInMillis));
        }
    }
}
