package di;

/** Marks the constructors of the merged multi-role classes that take a kind from a resource set. */
public final class ResourceTag {
}
