package calendar;

/** A view that shows the calendar's weeks and hears the selected date. */
public interface WeekView {
}
