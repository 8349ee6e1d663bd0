/*
 * One callback with the picked row's position; the adapter never reports row 0.
 */
package filtermenu;

/** Told which entry of a filter menu was picked. */
public interface FilterItemListener {

    void onFilterItemSelected(int position);
}
