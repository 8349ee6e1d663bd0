/*
 * An immutable label whose toString returns its name, so it prints as that name.
 */
package process;

/** Names the initialisation a chain of init steps belongs to. */
public final class ProcessHandle {

    public final String name;

    public ProcessHandle(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
