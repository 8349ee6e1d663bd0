package listener;

/** Marks what holds the date picker's spinner adapters. */
public interface PickerAdapterListener {
}
