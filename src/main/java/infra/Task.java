/*
 * One no-argument action; execute returns nothing, so results come only from side effects.
 */
package infra;

public interface Task {
    public void execute();

}
