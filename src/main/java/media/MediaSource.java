package media;

/** Where a player's media comes from. */
public interface MediaSource {
}
